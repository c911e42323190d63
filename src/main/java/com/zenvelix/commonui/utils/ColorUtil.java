package com.zenvelix.commonui.utils;

/**
 * Colour blending of the navigation bar, as the common UI names it.
 */
public class ColorUtil extends mivevan.android.navbar.util.ColorUtil {

    /** The colour offset (0..1) of the way from color to baseColor. */
    public static int getColor(int color, int baseColor, float offset) {
        return blend(color, baseColor, offset);
    }
}
