/*
 * Builds prefix, int, separator, int: "r", 3, "x", 4 gives "r3x4".
 */
package app.util;

public final class MixedStringJoin {
    public static String joinMixed(String prefix, int first, String separator, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }
}
