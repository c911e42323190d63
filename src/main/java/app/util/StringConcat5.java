/*
 * Joins five strings with +; a null part becomes "null".
 */
package app.util;

public final class StringConcat5 {
    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
