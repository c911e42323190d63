/*
 * Returns text from indexOf(delimiter) + offset, e.g. "k=v", "=", 1 gives "v"; a missing delimiter
 * starts at offset − 1.
 */
package app.util;

public final class SubstringHelper {
    public static String substringAfter(String text, String delimiter, int offset) {
        return text.substring(text.indexOf(delimiter) + offset);
    }
}
