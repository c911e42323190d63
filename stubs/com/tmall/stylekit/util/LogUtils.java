// Stand-in for LogUtils from the maker's SDK (com.tmall.stylekit.util): only the members the app calls.
package com.tmall.stylekit.util;

import android.util.Log;

/** The style kit's log: it hands each error to the platform log. */
public class LogUtils {
    private static final String TAG = "StyleKit";

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
