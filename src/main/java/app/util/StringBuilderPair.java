/*
 * Starts an empty builder and appends both strings, so nulls become "null" rather than throwing;
 * concat is an alias.
 */
package app.util;

/**
 * new StringBuilder().append(first).append(second)
 */
public final class StringBuilderPair {

    public static StringBuilder appendPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concat(String first, String second) {
        return appendPair(first, second);
    }
}
