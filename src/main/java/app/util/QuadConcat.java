/*
 * Joins a, b in decimal, c and d, e.g. "v", 2, "-", "x" gives "v2-x"; concat is an alias.
 */
package app.util;

public final class QuadConcat {
    public static String concatFour(String a, int b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat(String a, int b, String c, String d) {
        return concatFour(a, b, c, d);
    }
}
