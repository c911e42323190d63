/*
 * Returns (value - origin)/divisor + offset using truncating division; for example, 25, 5, 4 and 1
 * give 6. compute just forwards.
 */
package app.util;

public final class RangeCalculator {
    public static int scaleOffset(int value, int origin, int divisor, int offset) {
        return (value - origin) / divisor + offset;
    }

    public static int compute(int value, int origin, int divisor, int offset) {
        return scaleOffset(value, origin, divisor, offset);
    }
}
