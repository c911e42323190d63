// Stand-in for com.bytedance.msdk.fx.o.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.o;

public class o {
    public static java.lang.CharSequence b(java.lang.String p0) { return null; }
    public static void c(java.lang.Object p0, java.lang.String p1) { }
    public static void d(java.lang.String p0, java.lang.String p1) { }
}
