package com.taobao.trip.fliggydinamicx.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import mivevan.android.context.StaticContext;

/**
 * Sizes in the units of the DinamicX templates: "rp" are 1/750 of the screen width (the design
 * width), "dp" are Android density pixels. The screen width is cached until reset.
 */
public class UnitUtils {
    private static final float DESIGN_WIDTH = 750f;
    private static volatile int sScreenWidth;

    /**
     * Reads the screen width again, e.g. after a fold or a window size change.
     */
    public static void init() {
        sScreenWidth = 0;
        getScreenWidth(StaticContext.context());
    }

    public static void resetScreenWidth() {
        sScreenWidth = 0;
    }

    public static int getScreenWidth(Context context) {
        if (sScreenWidth <= 0 && context != null) {
            sScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return sScreenWidth;
    }

    public static int getWindowHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * rp to pixels, rounded; a non-zero size gives at least one pixel.
     */
    public static int rpToPx(Context context, float rp) {
        if (rp == 0) {
            return 0;
        }
        float px = rp * getScreenWidth(context) / DESIGN_WIDTH;
        int rounded = Math.round(px);
        if (rounded == 0) {
            return rp > 0 ? 1 : -1;
        }
        return rounded;
    }

    public static int c(Context context, float rp) {
        return rpToPx(context, rp);
    }

    public static int toPx(Context context, float rp) {
        return rpToPx(context, rp);
    }

    public static int convertToPx(Context context, float rp) {
        return rpToPx(context, rp);
    }

    public static int toPixel(Context context, float rp) {
        return rpToPx(context, rp);
    }

    public static int toPixels(Context context, float rp) {
        return rpToPx(context, rp);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
