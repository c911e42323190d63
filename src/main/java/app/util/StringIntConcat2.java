/*
 * Returns a, the decimal num and b, e.g. "x", 4, "y" gives "x4y".
 */
package app.util;

public final class StringIntConcat2 {

    public static String concatInt(String a, int num, String b) {
        return new StringBuilder(a).append(num).append(b).toString();
    }
}
