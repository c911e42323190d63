// Stand-in for the TLog logging SDK (com.taobao.tao.log): writes to Android's log instead of TLog's
// upload-able files. The module, tag and message are joined as TLog prints them.
package com.taobao.tao.log;

import android.util.Log;

/**
 * Sends each line straight to Android's log, printing a null message as "null"; the two-argument
 * overloads use the tag as given.
 */
public class TLog {

    /**
     * For example, module "msg" and tag "net" give "msg.net"; a null tag gives the module alone,
     * or "null" when both are null.
     */
    private static String tag(String module, String tag) {
        return tag == null ? String.valueOf(module) : module == null ? tag : module + "." + tag;
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag(module, tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg, Throwable tr) {
        Log.e(tag(module, tag), String.valueOf(msg), tr);
    }

    public static void logv(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg, Throwable tr) {
        Log.w(String.valueOf(tag), String.valueOf(msg), tr);
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}
