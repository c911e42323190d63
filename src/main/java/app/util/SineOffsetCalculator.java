/*
 * Returns base minus sin(angle in radians) times amplitude, plus offset; an angle of π/2 subtracts
 * the full amplitude.
 */
package app.util;

public final class SineOffsetCalculator {
    public static double sineOffset(double angle, double amplitude, double base, double offset) {
        return base - Math.sin(angle) * amplitude + offset;
    }
}
