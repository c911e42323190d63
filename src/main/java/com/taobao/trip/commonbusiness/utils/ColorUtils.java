package com.taobao.trip.commonbusiness.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour parsing that tolerates empty or malformed values from server data.
 */
public class ColorUtils {

    /** Parses "#RRGGBB" or "#AARRGGBB" (the '#' may be left out); anything else gives black. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
       String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
