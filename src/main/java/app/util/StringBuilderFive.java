/*
 * Puts five strings in order into a new StringBuilder and returns the builder; concat is an alias
 * of buildFive.
 */
package app.util;

public final class StringBuilderFive {
    public static StringBuilder buildFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return buildFive(a, b, c, d, e);
    }
}
