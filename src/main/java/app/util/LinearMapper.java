/*
 * Returns (value − scale)·offset + base, e.g. (5 − 1)·2 + 3 = 11.
 */
package app.util;

public final class LinearMapper {
    public static double scaleAndOffset(double value, double scale, double offset, double base) {
        return (value - scale) * offset + base;
    }
}
