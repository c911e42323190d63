/*
 * Trims from the end: an offset of -2 drops the last two characters.
 */
package app.util;

public final class SubstringFromEnd {
    public static String substringOffset(String str, int offset, int start) {
        return str.substring(start, str.length() + offset);
    }
}
