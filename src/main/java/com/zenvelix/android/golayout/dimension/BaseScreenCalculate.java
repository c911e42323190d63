package com.zenvelix.android.golayout.dimension;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts layout sizes given for a base screen 750 units wide into pixels of this screen, so a
 * size keeps its share of the screen width. init() takes the screen width; before it, the
 * system's display is used.
 */
public class BaseScreenCalculate {
    private static final float BASE_SCREEN_WIDTH = 750f;
    private static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The size in pixels, rounded; any positive size gives at least one pixel. */
    public static int calculate(int size) {
        float value = calculateNoRound(size);
        int rounded = Math.round(value);
        return size > 0 && rounded == 0 ? 1 : rounded;
    }

    public static float calculateNoRound(int size) {
        int width = screenWidth > 0 ? screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        return size * width / BASE_SCREEN_WIDTH;
    }
}
