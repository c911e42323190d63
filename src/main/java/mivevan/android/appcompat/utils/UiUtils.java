/*
 * Converts dp to pixels and reads the screen size from display metrics, taken from the given
 * context or, when it is null, from the system resources. Several aliases forward to the same
 * conversions, and parseColor falls back to black.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion, screen size and colour parsing for views.
 */
public class UiUtils {

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to Resources.getSystem(), whose metrics are system-wide and
        // not tied to the app's own resources.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /** Rounds to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before the cast truncates, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px;
        // for a negative dp the truncation goes toward zero, so -10dp gives -27px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * Every overload without a context, a included, uses the system metrics.
     */
    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int a(float dp) {
        return dip2px(null, dp);
    }

    public static int b(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int d(Context context) {
        return getScreenHeight(context);
    }

    /** Black for an empty or unparsable colour string. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            // Surrounding spaces are trimmed first; a form Color.parseColor rejects, such as
            // "#fff", throws IllegalArgumentException and gives black.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
