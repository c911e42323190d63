/*
 * Joins three strings and number in decimal, e.g. "a", "b", "c", 4 gives "abc4".
 */
package app.util;

public final class TripleConcat {
    public static String concatWithInt(String first, String second, String third, int number) {
        return first + second + third + number;
    }
}
