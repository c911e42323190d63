/*
 * Computes (c - a*b) * multiplier, e.g. a 2, b 3, c 10 and multiplier 0.5 give 2.
 */
package app.util;

public final class ScaledDifferenceCalculator {
    
    public static float scaledDifference(float a, float b, float c, float multiplier) {
        return (c - a * b) * multiplier;
    }
}
