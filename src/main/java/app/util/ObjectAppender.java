/*
 * Appends value by its string form, "null" for null, then suffix, and returns the builder's whole
 * text.
 */
package app.util;

public final class ObjectAppender {
    public static String appendObject(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
