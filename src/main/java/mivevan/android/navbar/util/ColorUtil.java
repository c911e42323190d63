/*
 * Linearly blends the red, green and blue channels of two packed colors by a fraction, returning
 * an input color unchanged when the fraction is at or beyond either end.
 */
package mivevan.android.navbar.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * 计算两个颜色之间的过渡色
     *
     * @param startColor 起始色
     * @param endColor   终点颜色
     * @param mixFraction 混合系数， 0.0f-1.0f之间
     * @return 两个颜色的过渡色
     */
    public static int blend(int startColor, int endColor, float mixFraction) {
        if (mixFraction <= 0)
            return startColor;

        if (mixFraction >= 1)
            return endColor;

        int startRed = Color.red(startColor);
        int startGreen = Color.green(startColor);
        int startBlue = Color.blue(startColor);
        int endRed = Color.red(endColor);
        int endGreen = Color.green(endColor);
        int endBlue = Color.blue(endColor);
        // Between the two ends the result is always fully opaque, whatever alpha the inputs carry.
        int a = (int) (255 + 0.5);
        // Adding 0.5 before the cast rounds: red 200 to 100 at 0.25 gives 200 - 25 + 0.5 = 175.5,
        // cast to 175.
        int r = (int) (startRed + (endRed - startRed) * mixFraction + 0.5);
        int g = (int) (startGreen + (endGreen - startGreen) * mixFraction + 0.5);
        int b = (int) (startBlue + (endBlue - startBlue) * mixFraction + 0.5);
        return Color.argb(a, r, g, b);
    }
}
