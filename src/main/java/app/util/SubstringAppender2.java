/*
 * Appends source characters from start up to but not including end, plus the suffix, so "hello",
 * 1, 3 adds "el"; returns the builder text.
 */
package app.util;

public final class SubstringAppender2 {
    public static String appendSubstring(java.lang.String source, int start, int end, java.lang.StringBuilder builder, java.lang.String suffix) {
        builder.append(source.substring(start, end));
        builder.append(suffix);
        return builder.toString();
    }
}
