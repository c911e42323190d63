// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

public class StringUtil {
    public static String parseLong(Object p0) {
        return null;
    }
    public static Object parseDateAndTime(Object p0) {
        return null;
    }
    public static boolean checkWebviewBridge(String p0) {
        return false;
    }
}
