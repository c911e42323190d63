// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static int b;

    public static void f(Context p0, String p1, String p2, Object p3, String p4, Object p5) {
        
    }
    public static void j(Context p0, String p1, Object p2) {
        
    }
    public static void g(Context p0, Object p1) {
        
    }
    public static void i(Context p0, String p1) {
        
    }
    public static void d(Context p0, String p1, String p2, int p3, long p4) {
        
    }
}
