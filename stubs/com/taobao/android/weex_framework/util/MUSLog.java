// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.util (com.taobao.android.weex_framework.util): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.util;

import com.taobao.android.weex_framework.MUSInstance;

public class MUSLog {
    public static void e(MUSInstance p0, String p1, Exception p2) {
        
    }
    public static void w(String p0, Throwable p1) {
        
    }
    public static void d(String p0, String p1) {
        
    }
    public static void e(Exception p0) {
        
    }
    public static void e(String p0, String p1) {
        
    }
    public static void w(String p0, String p1) {
        
    }
    public static void i(String p0, String p1) {
        
    }
}
