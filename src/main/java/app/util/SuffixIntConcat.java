/*
 * Returns a, b and c in decimal joined, e.g. "a", "b", 3 gives "ab3".
 */
package app.util;

public final class SuffixIntConcat {
    public static String concatWithSuffixInt(String a, String b, int c) {
        return a + b + c;
    }
}
