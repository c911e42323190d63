// Stand-in for com.bytedance.msdk.o.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.o;

public class qa {
    public static void G(com.bytedance.msdk.o.on p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.core.k.k p2, com.bytedance.msdk.gs.o p3, java.util.HashMap p4) { }
    public static void x(java.lang.Object p0, java.lang.Object p1, int p2, java.lang.String p3, long p4, boolean p5) { }
    public static void h(java.lang.Object p0, java.lang.String p1) { }
    public static <R> R J(java.lang.Object p0, java.lang.Object p1, int p2) { return null; }
    public static void F(java.lang.Object p0, java.lang.Object p1, boolean p2, int p3, java.lang.Object p4) { }
    public static <R> R x(java.lang.Object p0, java.lang.Object p1, int p2, java.lang.Object p3, long p4, boolean p5) { return null; }
    public static void J(java.util.List p0, java.lang.Object p1, int p2) { }
    public static void y(java.lang.Object p0, java.lang.Object p1, com.bytedance.msdk.api.fx_2 p2, int p3, int p4, java.lang.String p5, long p6) { }
    public static void S(java.lang.Object p0, java.lang.Object p1, int p2, java.lang.String p3, long p4, boolean p5) { }
}
