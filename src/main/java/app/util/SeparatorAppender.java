/*
 * Appends first, the separator char and last, e.g. "a", ':', "b" adds "a:b".
 */
package app.util;

public final class SeparatorAppender {
    
    public static void appendWithSeparator(StringBuilder builder, String first, char separator, String last) {
        builder.append(first);
        builder.append(separator);
        builder.append(last);
    }
}
