/*
 * Returns prefix followed by value in decimal, e.g. "id" and 7 give "id7"; concat is an alias.
 */
package app.util;

public final class StringIntConcat {
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(String prefix, int value) {
        return concatInt(prefix, value);
    }
}
