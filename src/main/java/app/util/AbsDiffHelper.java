/*
 * Returns the absolute gap between a and b plus c, e.g. |2 − 5| + 1 = 4.
 */
package app.util;

public final class AbsDiffHelper {
    public static float absDiffPlus(float a, float b, float c) {
        return Math.abs(a - b) + c;
    }
}
