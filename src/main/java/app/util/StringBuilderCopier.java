package app.util;

/**
 * new StringBuilder(text).append(suffix)
 */
public final class StringBuilderCopier {

    public static StringBuilder copyAppend(String text, String suffix) {
        // text must not be null, while a null suffix appends "null".
        return new StringBuilder(text).append(suffix);
    }
}
