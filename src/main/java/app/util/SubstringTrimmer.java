/*
 * Removes trimStart chars from the front and trimEnd chars from the back; "abcdef" with trimEnd 1
 * and trimStart 2 gives "cde".
 */
package app.util;

public final class SubstringTrimmer {
    public static String substringTrim(String text, int trimEnd, int trimStart) {
        return text.substring(trimStart, text.length() - trimEnd);
    }
}
