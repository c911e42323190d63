/*
 * Joins values left to right starting from a String, so ints are appended as text, not added.
 */
package app.util;

public final class StringConcat {
    public static String concatMixed(String prefix, int middle, String suffix, int count) {
        // E.g. ("x", 1, "y", 2) gives "x1y2".
        return prefix + middle + suffix + count;
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String joinFour(String a, String b, String c, String d) {
        // StringBuilder(a) throws NullPointerException for a null a, while a null b, c or d is
        // appended as "null".
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }
}
