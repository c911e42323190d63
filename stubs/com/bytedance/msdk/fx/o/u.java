// Stand-in for com.bytedance.msdk.fx.o.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.o;

public class u {
    public static void f(java.lang.String p0, java.lang.String p1) { }
    public static void b(java.lang.String p0) { }
    public static void c(java.lang.String p0, java.lang.String p1) { }
}
