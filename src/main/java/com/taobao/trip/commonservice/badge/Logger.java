package com.taobao.trip.commonservice.badge;

import android.util.Log;

/**
 * Log output of the badge module.
 */
public class Logger {

    private static final String TAG = "Badge";

    public static void w(String where, Throwable e) {
        Log.w(TAG, where, e);
    }
}
