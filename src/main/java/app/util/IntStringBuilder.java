/*
 * Appends first, text and second to the builder and returns all its text; for example, 3, "x" and
 * 4 append "3x4".
 */
package app.util;

public final class IntStringBuilder {
    public static String buildWithInts(StringBuilder builder, int first, String text, int second) {
        builder.append(first);
        builder.append(text);
        builder.append(second);
        return builder.toString();
    }
}
