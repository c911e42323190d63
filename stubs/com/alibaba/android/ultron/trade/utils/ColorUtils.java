// Stand-in for ColorUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class ColorUtils {
    // parseColor
    public static int c(String color, int defaultColor) {
        return parseColor(color, defaultColor);
    }
    // A colour such as "#RRGGBB" or "#AARRGGBB"; the default when the text is empty or not a colour.
    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.isEmpty()) {
            return defaultColor;
        }
        try {
            return android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
    public static android.graphics.drawable.GradientDrawable gradientFromColorList(java.util.List<String> a0) {
        return null;
    }
    public static Object gradientFromColors(String[] a0, Object a1) {
        return null;
    }
}
