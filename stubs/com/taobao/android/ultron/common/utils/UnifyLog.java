// Stand-in for the Ultron SDK's log (com.taobao.android.ultron.common.utils): writes each entry to Android's log, its parts joined by spaces.
package com.taobao.android.ultron.common.utils;

import android.text.TextUtils;
import android.util.Log;

public class UnifyLog {
    public static boolean sUseAndroidLogForTest;
    private static String sBizName;

    public static void setBizName(String bizName) {
        sBizName = bizName;
    }

    public static void e(String tag, String... messages) {
        Log.e(tag, TextUtils.join(" ", messages));
    }

    /** Logs a message followed by its key-value parts. */
    public static void e(String tag, String message, String[] parts) {
        Log.e(tag, message + " " + TextUtils.join(" ", parts));
    }

    public static void d(String tag, String... messages) {
        Log.d(tag, TextUtils.join(" ", messages));
    }

    /** Logs an entry of a business: its name, the tag, then the parts. */
    public static void trace(Object bizName, String tag, Object... messages) {
        Log.i(tag, bizName + " " + TextUtils.join(" ", messages));
    }

    public static class EventType {
        public static final String ERROR = "ERROR";
        public static final String NET = "NET";
        public static final String NET_RESPONSE = "NET_RESPONSE";
    }
}
