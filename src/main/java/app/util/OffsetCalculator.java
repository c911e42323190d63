/*
 * Returns (total - scale*count)/divisor, truncated; scale 20, count 3, total 100 and divisor 2
 * give 20.
 */
package app.util;

public final class OffsetCalculator {
    public static int divideOffset(int scale, int count, int total, int divisor) {
        return (total - scale * count) / divisor;
    }
}
