/*
 * Appends value in decimal, then first, second and third to the caller's builder; nothing is
 * returned, so callers read the builder.
 */
package app.util;

public final class StringBuilderAppender {
    public static void appendAll4(StringBuilder builder, int value, String first, String second, String third) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }
}
