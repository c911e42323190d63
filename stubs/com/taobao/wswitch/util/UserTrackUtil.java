// Stand-in for the wswitch config SDK (com.taobao.wswitch.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.util;

public class UserTrackUtil {
    public static Object log(String p0, int p1, String p2, Object p3, Object p4, String p5) {
        return null;
    }
    public static void log(String p0, int p1, String p2, String p3) {
        
    }
}
