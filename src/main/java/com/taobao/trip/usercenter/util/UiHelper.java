package com.taobao.trip.usercenter.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers of the user center: server colors and optional texts.
 */
public class UiHelper {

    /**
     * The color, or transparent when it is empty or malformed.
     */
    public static int parseColor(String color) {
        return getColor(color, null);
    }

    /**
     * The color, or the default color when it is empty or malformed.
     */
    public static int getColor(String color, String defaultColor) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color.trim());
            } catch (IllegalArgumentException ignored) {
                // fall back to the default below
            }
        }
        if (!TextUtils.isEmpty(defaultColor)) {
            try {
                return Color.parseColor(defaultColor);
            } catch (IllegalArgumentException ignored) {
                // fall back to transparent
            }
        }
        return Color.TRANSPARENT;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
