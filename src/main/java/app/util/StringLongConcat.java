/*
 * Returns str followed by num in decimal, e.g. "id" and 42 give "id42".
 */
package app.util;

public final class StringLongConcat {
    public static String concatLong(String str, long num) {
        return str + num;
    }
}
