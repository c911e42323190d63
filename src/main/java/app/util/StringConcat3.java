/*
 * Joins three strings in order, with any null becoming "null"; concat behaves exactly like
 * concat3.
 */
package app.util;

public final class StringConcat3 {
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third) {
        return concat3(first, second, third);
    }
}
