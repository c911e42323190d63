/*
 * Returns amplitude times sin(value times factor) in radians: 0.5, π, 2 gives 2.
 */
package app.util;

public final class SineScaler {
    public static double sinScale(double value, double factor, double amplitude) {
        double product = value * factor;
        return Math.sin(product) * amplitude;
    }
}
