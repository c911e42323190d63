// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

public class StringUtil {
    /** The text as a number; 0 when it is none. */
    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
    /** A start time in milliseconds (a number or its text) as month, day and time of day; "" when it is none. */
    public static String parseDateAndTime(Object time) {
        long millis;
        if (time instanceof Number) {
            millis = ((Number) time).longValue();
        } else {
            millis = parseLong(time == null ? null : time.toString());
        }
        if (millis <= 0) {
            return "";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }
    public static boolean checkWebviewBridge(String p0) {
        return false;
    }
}
