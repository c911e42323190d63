/*
 * Formats args with String.format in the default locale, appends the result to the caller's
 * builder and returns the builder's whole text.
 */
package app.util;

public final class FormatAppender {
    public static String appendFormatted(String format, Object[] args, StringBuilder builder) {
        // A pattern that does not fit args throws IllegalFormatException before the builder is
        // touched.
        String formatted = String.format(format, args);
        builder.append(formatted);
        return builder.toString();
    }

    /**
     * Alias of appendFormatted.
     */
    public static String appendFormat(String format, Object[] args, StringBuilder builder) {
        return appendFormatted(format, args, builder);
    }
}
