package com.taobao.trip.multimedia.utils;

import mivevan.android.uniapi.UniApi;

/**
 * 日志组件
 *
 */
public class DWLogUtils {

    /**
     * debug 打印方法
     * @param str
     */
    public static void logDebug(String str) {
        // Logs only in debuggable builds, and null messages are dropped.
        if (DWSystemUtils.isDebuggable() && str != null) {
            UniApi.c().d("DWLogUtils", str);
        }
    }

    /**
     * debug 打印,自定义TAG
     * @param TAG
     * @param str
     */
    public static void logDebugWithTag(String TAG , String str) {
        if (DWSystemUtils.isDebuggable() && str != null) {
            UniApi.c().d(TAG, str);
        }
    }

    /**
     * error 打印,自定义TAG
     * @param TAG
     * @param str
     */
    public static void logErrorWithTag(String TAG, String str) {
        if (DWSystemUtils.isDebuggable() && str != null) {
            UniApi.c().e(TAG, str);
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
