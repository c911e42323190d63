// Stand-in for the Munion ad SDK (com.taobao.muniontaobaosdk.util): only the members the app calls; no service behind it.
package com.taobao.muniontaobaosdk.util;

public class TaoLog {
    public static void Logd(String p0, String p1) {
        
    }
    public static void Loge(String p0, String p1) {
        
    }
    public static void Logd(String p0) {
        
    }
    public static void Logd(String p0, Object p1) {
        
    }
}
