/*
 * Example: value 5, min 1, max 2, t 0.5 gives (5 - 1) / 2 + 0.5 = 2.5.
 */
package app.util;

/**
 * 反向线性插值
 */
public final class InverseLerp {

    public static float inverseLerp(float value, float min, float max, float t) {
        return (value - min) / max + t;
    }
}
