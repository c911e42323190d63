/*
 * Returns value in decimal followed by suffix, e.g. 3 and "x" give "3x".
 */
package app.util;

public final class LongConcat {
    public static String concatLong(long value, String suffix) {
        return value + suffix;
    }
}
