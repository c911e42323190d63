/*
 * Returns sqrt(base^exponent + addend); for example, 3, 2 and 16 give 5.
 */
package app.util;

public final class PowerSqrtCalc {
    public static double sqrtOfPowerSum(double base, double exponent, double addend) {
        return Math.sqrt(Math.pow(base, exponent) + addend);
    }
}
