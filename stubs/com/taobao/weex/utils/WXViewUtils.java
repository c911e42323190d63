// Stand-in for the Weex rendering engine SDK (com.taobao.weex.utils): Weex sizes to pixels.
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {
    /** Weex pages are 750 units wide. */
    private static final float VIEWPORT_WIDTH = 750f;

    public static float getRealPxByWidth(float weexSize) {
        return weexSize * Resources.getSystem().getDisplayMetrics().widthPixels / VIEWPORT_WIDTH;
    }
}
