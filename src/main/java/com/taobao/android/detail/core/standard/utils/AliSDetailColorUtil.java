/*
 * Turns a color string into a color int, falling back to the caller's default when the string is
 * empty or cannot be parsed.
 */
package com.taobao.android.detail.core.standard.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.alibaba.android.aura.logger.AURALogger;

import app.util.StringPair;

public class AliSDetailColorUtil {

    public static int parseColor(@NonNull String colorString, @ColorInt int defaultColor) {
        // TextUtils.isEmpty also returns true for null, so a null string yields the default
        // despite the @NonNull annotation.
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, so a value like "12ab" ends up as the default.
            try {
                return Color.parseColor(colorString);
            } catch (Exception e) {
                ((AURALogger) AURALogger.g()).f("StandardDetailColorUtil", "parseColor", StringPair.concatPair("wrong color format:", colorString));
                return defaultColor;
            }
        }
    }
}
