/*
 * Joins int, string and int: 2, "x", 3 gives "2x3".
 */
package app.util;

public final class IntStringJoin {
    public static String joinWithInts(int left, String mid, int right) {
        return left + mid + right;
    }
}
