/*
 * Fills a new DisplayMetrics from the activity's default display on each call, so width and height
 * are those of the display at that moment.
 */
package com.zenvelix.photoselect.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The size of an activity's display in pixels. */
public class PixelUtil {

    public static int getWidthPixels(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeightPixels(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * Shared by both getters; each getter call reads the display again.
     */
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
