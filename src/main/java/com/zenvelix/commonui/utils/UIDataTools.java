package com.zenvelix.commonui.utils;

import android.content.Context;

/**
 * dp to pixel conversion and screen size for common UI code.
 */
public class UIDataTools {

    /** Rounds to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
