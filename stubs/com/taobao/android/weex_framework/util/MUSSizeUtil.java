// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.util (com.taobao.android.weex_framework.util): size conversions by the screen's display metrics.
package com.taobao.android.weex_framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class MUSSizeUtil {
    /** Weex sizes in rpx: the screen is 750 rpx wide. */
    private static final float SCREEN_WIDTH_RPX = 750f;

    public static float attrFloatRpxToPixel(float rpx) {
        return rpx * Resources.getSystem().getDisplayMetrics().widthPixels / SCREEN_WIDTH_RPX;
    }
    public static float pxf2dipf(Context context, float px) {
        return px / metrics(context).density;
    }
    public static float dpToPX(Context context, int dp) {
        return dp * metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
