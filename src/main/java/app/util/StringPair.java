/*
 * Concatenates two strings, so "a" and null gives "anull"; concat behaves like concatPair.
 */
package app.util;

public final class StringPair {
    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return concatPair(first, second);
    }
}
