/*
 * Reads screen size from the context's display metrics, scales design sizes against a 750-pixel
 * reference width, and looks up the system status bar height.
 */
package com.taobao.trip.usercenter.util;

import android.content.Context;

/**
 * ==========================
 * 尺寸相关几个类封装
 * <p/>
 * ===========================
 */

public class UnitUtils {

    private static final int WIDTH_REFER = 750;


    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;

    }


    public static int px2adapterPx(Context activity, int px) {

        // Scales in proportion to the current width. On a 1080-pixel-wide screen, 100 design
        // pixels become (int)(1080 * 100 / 750) = 144, with any fraction truncated.
        return (int) (getScreenWidth(activity) * ((float) px / (float) WIDTH_REFER));
    }

    public static int getStatusBarHeight(Context activity) {
        int result = 0;
        // getIdentifier returns 0 for an unknown name, so the method returns 0 when the platform
        // has no status_bar_height dimen.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Deprecated
    public static void forceResetScreenSize() {
    }

}
