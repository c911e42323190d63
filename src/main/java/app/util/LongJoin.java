/*
 * Joins prefix, long and suffix: "id", 7, "L" gives "id7L".
 */
package app.util;

public final class LongJoin {
    public static String joinLong(String prefix, long num, String suffix) {
        return prefix + num + suffix;
    }
}
