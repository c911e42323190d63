/*
 * Appends "true" or "false" and then suffix to the caller's builder, and returns the builder's
 * whole text.
 */
package app.util;

public final class BooleanAppender {
    public static String appendBoolean(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
