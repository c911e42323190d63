// Stand-in for the wswitch config SDK (com.taobao.wswitch.api.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.api.util;

public class LogUtil {
    public static void Loge(String p0, String p1) {
        
    }
    public static void Logw(String p0, String p1) {
        
    }
}
