// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget.utils): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget.utils;

import android.content.Context;

public class DXScreenTool {
    private static final float DESIGN_WIDTH = 375f;

    public static int dip2px(Context p0, int p1) {
        return Math.round(p1 * p0.getResources().getDisplayMetrics().density);
    }
    public static int dip2px(Context p0, float p1) {
        return Math.round(p1 * p0.getResources().getDisplayMetrics().density);
    }
    /** Adaptive pixels: a length on a 375-wide design, scaled to the screen's width. */
    public static int ap2px(Context p0, float p1) {
        return Math.round(p1 * getScreenWidth(p0) / DESIGN_WIDTH);
    }
    public static int getScreenWidth(Context p0) {
        return p0.getResources().getDisplayMetrics().widthPixels;
    }
    public static int ap2px(Context p0, int p1) {
        return ap2px(p0, (float) p1);
    }
    public static int dip2px(Object p0, int p1) {
        return 0;
    }
    public static float ap2px(Object p0, int p1) {
        return 0f;
    }
    public static boolean ap2px(Object p0, float p1) {
        return false;
    }
    public static int px2ap(Context p0, int p1) {
        return Math.round(p1 * DESIGN_WIDTH / getScreenWidth(p0));
    }
    public static Object px2dip(Context p0, int p1) {
        return null;
    }
    public static int getScreenHeight(Context p0) {
        return p0.getResources().getDisplayMetrics().heightPixels;
    }
    public static int getDefaultWidthSpec() {
        return 0;
    }
    public static int getDefaultHeightSpec() {
        return 0;
    }
    /**
     * In this stub it returns 0 for any string and ignores the default in the third argument;
     * DinamicX parses a size string with its unit into pixels and falls back to that default.
     */
    public static int getPx(Context p0, String p1, int p2) {
        return 0;
    }
}
