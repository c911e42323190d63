/*
 * Converts dp to pixels and reports screen sizes. The sources are the display metrics, the real
 * display size, or an activity's decor view. When the preferred source is missing, it falls back
 * to the height in the display metrics.
 */
package com.taobao.trip.commonbusiness.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        // The 0.5 added before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The physical height of the display, bars included. */
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenH(context);
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** The height an activity's content gets: its decor view when laid out, else the screen. */
    public static int getFullActivityHeight(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            // Before layout the decor height is 0, so the code then falls back to the height in
            // the metrics.
            if (decor.getHeight() > 0) {
                return decor.getHeight();
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
