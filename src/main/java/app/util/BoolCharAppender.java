/*
 * Appends "true" or "false" and then the char, and returns the builder's whole text.
 */
package app.util;

public final class BoolCharAppender {
    public static String appendBoolChar(StringBuilder builder, boolean flag, char c) {
        builder.append(flag);
        builder.append(c);
        return builder.toString();
    }
}
