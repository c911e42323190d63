// Stand-in for the Weex rendering engine SDK (com.taobao.weex.utils): only the members the app calls; no service behind it.
package com.taobao.weex.utils;

public class WXLogUtils {
    public static Object getStackTrace(Throwable p0) {
        return null;
    }
    public static void e(String p0, String p1) {
        
    }
    public static void e(String p0) {
        
    }
}
