// Stand-in for com.bytedance.msdk.u.o.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.o;

public interface fx {
    public static void a() { }
    public static void c(java.lang.Object p0, java.util.ArrayList p1, java.util.List p2) { }
}
