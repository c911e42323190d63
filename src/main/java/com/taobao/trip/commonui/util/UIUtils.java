/*
 * Static helpers for the common UI: dp and pixel conversion, screen and status bar size, app and
 * device facts, showing and hiding the system keyboard, measuring a view before layout, and
 * turning icon-font entities into characters. Most helpers accept a null context and then fall
 * back to the application context from StaticContext.
 */
package com.taobao.trip.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import mivevan.android.context.StaticContext;

/**
 * Unit conversion, screen size, soft keyboard and device facts for the common UI.
 */
public class UIUtils {

    /**
     * Null falls back to the application context.
     */
    private static Context ctx(Context context) {
        return context != null ? context : StaticContext.getContext();
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = ctx(context).getResources().getDisplayMetrics().density;
        // Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /** Converts with the application's display density. */
    public static int dip2px(float dipValue) {
        return dip2px(null, dipValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = ctx(context).getResources().getDisplayMetrics().density;
        // The inverse of dip2px: 28px at density 2.75 gives 10.18 + 0.5, so 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = ctx(context).getResources().getDisplayMetrics();
        // The whole-pixel width of the current display metrics, returned as a float.
        return dm.widthPixels;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = ctx(context).getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Context c = ctx(context);
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status bar dimension; when the platform defines none, 25dp is used
        // instead.
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : dip2px(c, 25);
    }

    public static String getVersionName(Context context) {
        Context c = ctx(context);
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure to read the package gives an empty string rather than null.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static void hideInputMethod(Context context, View view) {
        // Does nothing when either argument is null.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first so the view is the one the keyboard types into.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Measures a view that is not laid out yet, so getMeasuredWidth/Height can be read. */
    public static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without layout params is measured as full width and wrap height.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With an unspecified zero-size parent, a fixed lp.width is measured exactly and
        // MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        // Only a positive fixed height is exact; 0, MATCH_PARENT and WRAP_CONTENT let the view
        // take the height it wants.
        int heightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Turns icon-font code points written as HTML entities into their characters, e.g. "&#xe6a3;"
     * into the character U+E6A3; other text stays as it is.
     */
    public static String convertUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int from = 0;
        int start;
        // Each pass copies the text before the next "&#x" and then the decoded character.
        while ((start = text.indexOf("&#x", from)) >= 0) {
            int end = text.indexOf(';', start);
            if (end < 0) {
                // An "&#x" with no ';' after it ends decoding; it and everything after it are
                // copied unchanged at the end.
                break;
            }
            try {
                // The hex digits between "&#x" and ';' are parsed in base 16, so "e6a3" becomes
                // 0xE6A3.
                int codePoint = Integer.parseInt(text.substring(start + 3, end), 16);
                result.append(text, from, start).appendCodePoint(codePoint);
            } catch (IllegalArgumentException e) {
                // When the digits do not parse, for example "&#xzz;", the entity is copied as
                // written.
                result.append(text, from, end + 1);
            }
            // Scanning resumes just after the ';'.
            from = end + 1;
        }
        return result.append(text.substring(from)).toString();
    }
}
