/*
 * Returns a·b/c + d in float; c = 0 yields infinity or NaN rather than an exception.
 */
package app.util;

public final class FloatMathHelper {
    public static float multiplyDivideAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }
}
