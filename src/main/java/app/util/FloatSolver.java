/*
 * Returns (intercept − slope·x)/divisor, e.g. slope 2, x 3, intercept 10, divisor 2 gives 2.
 */
package app.util;

public final class FloatSolver {
    public static float solveLinear(float slope, float x, float intercept, float divisor) {
        return (intercept - slope * x) / divisor;
    }
}
