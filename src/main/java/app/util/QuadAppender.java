/*
 * Appends four strings to the builder in order, and a null string appends "null"; append is a
 * plain alias for appendFour.
 */
package app.util;

public final class QuadAppender {
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void append(StringBuilder builder, String first, String second, String third, String fourth) {
        appendFour(builder, first, second, third, fourth);
    }
}
