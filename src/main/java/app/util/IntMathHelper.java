/*
 * Integer a·b/c + d with truncating division, e.g. 7·3/4 + 1 = 6; c = 0 throws
 * ArithmeticException.
 */
package app.util;

public final class IntMathHelper {
    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
