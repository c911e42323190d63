/*
 * Appends the float in Java's decimal form, e.g. 1.5f as "1.5", then suffix, and returns the full
 * text.
 */
package app.util;

public final class FloatAppender {
    
    public static String appendFloatSuffix(StringBuilder builder, float value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
