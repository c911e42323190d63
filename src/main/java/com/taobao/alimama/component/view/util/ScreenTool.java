/*
 * Converts a size value given as any object into whole pixels, reading the display density once
 * and caching it in a static field for every later call.
 */
package com.taobao.alimama.component.view.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringBuilderFactory2;

public class ScreenTool {

    /**
     * -1 means not yet read; the first call that gets past the empty check stores the density from
     * its context, and later calls reuse it whatever context they pass.
     */
    private static float density = -1;

    public static int toPixels(Context context, Object target, int defaultValue) {
        if (target == null) {
            return defaultValue;
        }
        String str = String.valueOf(target).toLowerCase();
        if (TextUtils.isEmpty(str)) {
            Log.e("ScreenTool", "get px error, as input is null");
            return defaultValue;
        }
        try {
            if (density < 0) {
                density = context.getResources().getDisplayMetrics().density;
            }
            float fDensity = density;
            int iSize = 0;
            // A string containing dp is scaled by density and truncated, e.g. "12dp" at density
            // 2.5 gives 30; px strings are parsed and truncated; other strings keep only their
            // digit characters, so "12.5" becomes 125 and a minus sign is dropped.
            if (str.contains("dp")) {
                iSize = (int) (Float.valueOf(Float.parseFloat(str.replace("dp", ""))) * fDensity);
            } else if (str.contains("px")) {
                iSize = (int) Float.parseFloat(str.replace("px", ""));
            } else {
                String regex = "[^0-9]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(str);
                String newStr = m.replaceAll("");
                // A string with no digits, or digits too large for an int, yields 0 rather than
                // defaultValue.
                if (!TextUtils.isEmpty(newStr)) {
                    try {
                        iSize = Integer.parseInt(newStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return iSize;
        } catch (NumberFormatException e) {
            Log.e("ScreenTool", StringBuilderFactory2.newBuilder("get px error, e=").append(e.getMessage()).toString());
        }
        return defaultValue;
    }
}
