package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Sizes the refresh layouts measure with: screen and window in pixels, dp and design units. */
public class RefreshViewUnitUtils {
    private static final float DESIGN_WIDTH = 750f;

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The whole screen's width in pixels, system bars included. */
    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /** The whole screen's height in pixels, system bars included. */
    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** A size given for a screen 750 units wide, in pixels of this screen, truncated. */
    public static int px2adapterPx(Context context, int size) {
        return (int) (getScreenWidth(context) * (size / DESIGN_WIDTH));
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics();
        }
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
