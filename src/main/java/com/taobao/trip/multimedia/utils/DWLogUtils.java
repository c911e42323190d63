package com.taobao.trip.multimedia.utils;

import mivevan.android.uniapi.UniApi;

/**
 * 日志组件
 *
 */
public class DWLogUtils {

    /**
     * debug 打印方法
     * @param msg
     */
    public static void logDebug(String msg) {
        // Logs only in debuggable builds, and null messages are dropped.
        if (DWSystemUtils.isDebuggable() && msg != null) {
            UniApi.c().d("DWLogUtils", msg);
        }
    }

    /**
     * debug 打印,自定义TAG
     * @param TAG
     * @param msg
     */
    public static void logDebugWithTag(String TAG , String msg) {
        if (DWSystemUtils.isDebuggable() && msg != null) {
            UniApi.c().d(TAG, msg);
        }
    }

    /**
     * error 打印,自定义TAG
     * @param TAG
     * @param msg
     */
    public static void logErrorWithTag(String TAG, String msg) {
        if (DWSystemUtils.isDebuggable() && msg != null) {
            UniApi.c().e(TAG, msg);
        }
    }

    /**
     * error 打印
     * @param throwable
     */
    public static void logError(Throwable throwable) {
        // Logs with an empty message so the throwable's stack trace carries the detail.
        if(DWSystemUtils.isDebuggable()) {
            UniApi.c().e("DWLogUtils", "", throwable);
        }
    }
}
