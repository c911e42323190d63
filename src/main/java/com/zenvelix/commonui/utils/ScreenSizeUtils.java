package com.zenvelix.commonui.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and pixels for sizes given in the iOS design units of a 375 x 667 screen.
 */
public class ScreenSizeUtils {

    private static final float IOS_DESIGN_WIDTH = 375f;
    private static final float IOS_DESIGN_HEIGHT = 667f;

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full height of the display, system bars included. */
    public static int getScreenRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A width in iOS design units, scaled to this screen's width. */
    public static int pxToIosUipxWidth(Context context, float value) {
        return Math.round(value * getScreenW(context) / IOS_DESIGN_WIDTH);
    }

    /** A height in iOS design units, scaled to this screen's height. */
    public static int pxToIosUipxHeight(Context context, float value) {
        return Math.round(value * getScreenH(context) / IOS_DESIGN_HEIGHT);
    }
}
