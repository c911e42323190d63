/*
 * Returns a new builder holding text and then c as a character, e.g. ("a", 'b') gives "ab".
 */
package app.util;

public final class CharAppender {
    public static StringBuilder appendChar(String text, char c) {
        StringBuilder result = new StringBuilder();
        result.append(text);
        result.append(c);
        return result;
    }
}
