/*
 * Divides before multiplying, so (5 + 4)/2·3 = 4·3 = 12, not 13.
 */
package app.util;

public final class IntProductDivider {
    public static int addDivideMultiply(int a, int b, int c, int d) {
        return (a + b) / c * d;
    }
}
