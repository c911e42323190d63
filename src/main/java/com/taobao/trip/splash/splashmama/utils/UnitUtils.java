package com.taobao.trip.splash.splashmama.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversion for the splash screens. An rpx is a 750th of the screen width, so a value in
 * rpx keeps its share of the width on every screen.
 */
public class UnitUtils {

    private static final float RPX_SCREEN_WIDTH = 750f;

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int rpx2px(Context context, int rpx) {
        return Math.round(rpx * getScreenWidth(context) / RPX_SCREEN_WIDTH);
    }

    /** dp to pixels. */
    public static int toPixels(Context context, int dp) {
        return dp2px(context, dp);
    }

    /** sp to pixels, following the user's font size. */
    public static int toScaledPixels(Context context, int sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm) + 0.5f);
    }
}
