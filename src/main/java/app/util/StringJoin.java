/*
 * Joins two strings; a null argument shows up as the text "null".
 */
package app.util;

public final class StringJoin {
    public static String join(String first, String second) {
        return first + second;
    }
}
