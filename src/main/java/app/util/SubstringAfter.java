/*
 * Returns the text after the last separator when offset equals the separator's length: "a/b", "/",
 * 1 gives "b".
 */
package app.util;

public final class SubstringAfter {
    public static String substringAfterLast(String str, String separator, int offset) {
        int lastIndexOf = str.lastIndexOf(separator);
        return str.substring(lastIndexOf + offset);
    }
}
