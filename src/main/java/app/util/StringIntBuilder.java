/*
 * Appends text and the number's decimal form to the builder and returns its full text; build
 * forwards to appendStringInt.
 */
package app.util;

public final class StringIntBuilder {
    public static String appendStringInt(StringBuilder builder, String text, int number) {
        builder.append(text);
        builder.append(number);
        return builder.toString();
    }

    public static String build(StringBuilder builder, String text, int number) {
        return appendStringInt(builder, text, number);
    }
}
