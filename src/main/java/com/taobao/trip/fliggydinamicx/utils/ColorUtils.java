package com.taobao.trip.fliggydinamicx.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Color strings from DinamicX data, with a default for empty or malformed values.
 */
public class ColorUtils {

    public static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}
