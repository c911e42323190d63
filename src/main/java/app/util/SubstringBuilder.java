/*
 * Appends text from start up to but not including end and returns the builder's full text;
 * out-of-range bounds throw.
 */
package app.util;

public final class SubstringBuilder {
    
    public static String appendSubstring(String text, int start, int end, StringBuilder builder) {
        builder.append(text.substring(start, end));
        return builder.toString();
    }
}
