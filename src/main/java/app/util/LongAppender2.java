/*
 * Appends the long's decimal text and then the suffix to the builder.
 */
package app.util;

public final class LongAppender2 {
    public static void appendLong(long value, StringBuilder builder, String suffix) {
        builder.append(String.valueOf(value));
        builder.append(suffix);
    }
}
