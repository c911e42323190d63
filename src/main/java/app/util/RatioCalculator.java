/*
 * Evaluates left to right as ((a*b)/c)*d; for example, 2, 3, 4 and 8 give 12.
 */
package app.util;

public final class RatioCalculator {
    public static float ratioProduct(float a, float b, float c, float d) {
        return a * b / c * d;
    }
}
