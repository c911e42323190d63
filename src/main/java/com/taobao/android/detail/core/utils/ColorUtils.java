/*
 * Color helpers: one rescales only the alpha channel of an ARGB int, the other parses a hex color
 * string and yields ERR_COLOR (0, transparent black) for any input it cannot parse.
 */
package com.taobao.android.detail.core.utils;

import android.graphics.Color;
import android.text.TextUtils;

import app.util.StringBuilderFactory2;
import app.util.SubstringAppender;

public class ColorUtils {

    private static final int ERR_COLOR = 0x0;

    public static int adjustAlpha(int color, float factor) {
        // For example, alpha 200 with factor 0.5 gives 100, while red, green and blue are kept.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int parseColor(String colorString) {
        if(TextUtils.isEmpty(colorString)) return ERR_COLOR;
        // Only "#" and "0x" prefixes are accepted: "0xFF0000" becomes "#FF0000" before parsing,
        // and anything else returns ERR_COLOR.
        if(!colorString.startsWith("#")) {
            if(colorString.startsWith("0x")) {
                // replace the "0x" prefix with "#"
                colorString = SubstringAppender.appendSubstring(colorString, 2, StringBuilderFactory2.create("#"));
            } else {
                return ERR_COLOR;
            }
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return ERR_COLOR;
        }
    }
}
