/*
 * Appends value in decimal, then suffix as a character, e.g. 42 and 's' add "42s", and returns the
 * whole text.
 */
package app.util;

public final class LongCharAppender {
    public static String appendLongChar(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
