/*
 * Scales pixel sizes from a 750-pixel-wide design to the device width, using a ratio computed on
 * the first call and reused afterwards.
 */
package mivevan.android.navbar.util;

import android.content.Context;

import mivevan.android.context.StaticContext;

public class ZenvelixScreenCalculate {

    private static float screenScale = 1.0f;

    private static boolean scaleInitialized = false;

    /**
     * 根据当前屏幕宽度适配px
     *
     * @return 适配后的px
     */
    public static int scalePx(int px) {

        Context context = StaticContext.c();

        if(!scaleInitialized) {
            // A 1080-pixel-wide screen gives scale 1.44, so scalePx(100) returns 144.
            initScale(context, 750.0f);
        }

        return Math.round(px * screenScale);
    }

    private static void initScale(Context context, float designWidth) {
        screenScale = context.getResources()
                .getDisplayMetrics()
                .widthPixels / designWidth;
        scaleInitialized = true;
    }
}
