/*
 * Appends first, the number's decimal text and second to the builder, in order.
 */
package app.util;

public final class MixedAppender2 {
    public static void appendMixed(StringBuilder builder, String first, int number, String second) {
        builder.append(first);
        builder.append(number);
        builder.append(second);
    }
}
