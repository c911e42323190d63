/*
 * Appends the number's decimal text and then two strings to the builder, in order.
 */
package app.util;

public final class IntAppender {
    public static void appendIntAndStrings(StringBuilder builder, int number, String first, String second) {
        builder.append(number);
        builder.append(first);
        builder.append(second);
    }
}
