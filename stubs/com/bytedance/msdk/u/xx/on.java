// Stand-in for com.bytedance.msdk.u.xx.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.xx;

public class on {
    public static void a(com.bytedance.msdk.gs.o p0, java.lang.String p1, java.lang.String p2) { }
}
