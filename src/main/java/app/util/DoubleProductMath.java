/*
 * Returns a·b·c + d, e.g. 2·3·4 + 1 = 25.
 */
package app.util;

public final class DoubleProductMath {
    public static double multiplyAdd(double a, double b, double c, double d) {
        return a * b * c + d;
    }
}
