// Stand-in for com.bytedance.msdk.o.u_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.o;

public class u_2 {
    public static void c(java.lang.Object p0, com.bytedance.msdk.o.on p1, java.util.HashMap p2) { }
}
