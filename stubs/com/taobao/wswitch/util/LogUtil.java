// Stand-in for the wswitch config SDK (com.taobao.wswitch.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.util;

public class LogUtil {
    public static void Loge(String p0, String p1) {
        
    }
    public static void Logw(String p0, String p1) {
        
    }
    public static Object Loge(String p0, String p1, Exception p2) {
        return null;
    }
    public static void Logd(String p0, String p1) {
        
    }
    public static void Loge(String p0, String p1, Throwable p2) {
        
    }
}
