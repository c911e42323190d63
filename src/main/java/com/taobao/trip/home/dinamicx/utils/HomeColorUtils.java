package com.taobao.trip.home.dinamicx.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Color strings from the home data, with a default for empty or malformed values.
 */
public class HomeColorUtils {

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
