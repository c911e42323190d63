package app.util;

/**
 * new StringBuilder(text).append(str)
 */
public final class StringBuilderCopier {

    public static StringBuilder copyAppend(String text, String str) {
        // text must not be null, while a null str appends "null".
        return new StringBuilder(text).append(str);
    }
}
