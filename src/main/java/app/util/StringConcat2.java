/*
 * concat joins two strings, and newBuilder returns a builder holding three strings; both throw
 * when the first argument is null.
 */
package app.util;

public final class StringConcat2 {
    public static String concat(String left, String right) {
        return new StringBuilder(left).append(right).toString();
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
