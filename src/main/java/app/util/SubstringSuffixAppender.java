/*
 * Appends the characters of text from start to end-1, then suffix; e.g. "hello", 1, 3, "!" adds
 * "el!".
 */
package app.util;

public final class SubstringSuffixAppender {
    public static void appendSubstringWithSuffix(String text, int start, int end, StringBuilder builder, String suffix) {
        builder.append(text.substring(start, end));
        builder.append(suffix);
    }
}
