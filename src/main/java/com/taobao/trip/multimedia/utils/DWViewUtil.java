/*
 * Converts dp to pixels and reads the screen size, the status bar and title bar heights, and the
 * window brightness. The overloads without a Context or Activity use Resources.getSystem(), so
 * they read the system display metrics and not the app's own resources.
 */
package com.taobao.trip.multimedia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Sizes for the video views.
 */
public class DWViewUtil {

    public static int dpToPx(float dp) {
        // applyDimension multiplies by the density, and Math.round then gives the nearest pixel:
        // 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        // A null activity falls back to the system display metrics instead of throwing.
        return activity == null ? getScreenWidth() : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity == null ? getScreenHeight() : activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** A length given on the 750-wide design, in pixels of this screen. */
    public static int getRealPxByWidth(float designPx) {
        // Scales by the real screen width: 375 design px on a 1080-px-wide screen gives 375 * 1080
        // / 750 = 540.
        return Math.round(designPx * getScreenWidth() / 750f);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform's status_bar_height dimen by name. An id of 0 means it was not
        // found, and the method then returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The height of the action bar of the activity's theme; 48dp when the theme names none. */
    public static int getTitleBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The attribute holds a complex dimension value, which complexToDimensionPixelSize
            // turns into pixels with the activity's metrics.
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return dpToPx(activity, 48);
    }

    /** The window's brightness from 0 to 255; the system brightness while the window follows it. */
    public static int getWindowBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value, such as -1, means the window follows the system brightness. Values
        // from 0 to 1 scale to 0 to 255, so 0.5 gives 127.5, which rounds to 128.
        if (brightness >= 0) {
            return Math.round(brightness * 255);
        }
        // Falls back to 255 when the system setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Sets the window's brightness, 0 to 255. */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamps first, so 300 becomes 1.0 and -5 becomes 0.0. The stored value is never negative,
        // so once this is called the window stops following the system brightness.
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        // Changes to the params take effect only when they are set back on the window.
        activity.getWindow().setAttributes(params);
    }
}
