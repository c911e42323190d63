package app.util;

/**
 * 线性插值：(value - start) * t + s
 */
public final class LinearLerp {

    public static float lerp(float value, float start, float t, float s) {
        // For example, value 5, start 1, t 2 and s 10 give 18.
        return (value - start) * t + s;
    }
}
