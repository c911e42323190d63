/*
 * Appends a long and a suffix to the caller's builder, so 5 and "ms" add "5ms", then returns its
 * text.
 */
package app.util;

public final class LongAppender3 {
    public static String appendLong(java.lang.StringBuilder builder, long value, java.lang.String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
