/*
 * Appends three strings to the caller's builder, keeping what it already held, and returns its
 * entire text; appendAll forwards to appendThreeReturn.
 */
package app.util;

public final class StringAppender3 {
    public static String appendThreeReturn(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        return appendThreeReturn(builder, first, second, third);
    }
}
