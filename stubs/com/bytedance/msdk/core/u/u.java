// Stand-in for com.bytedance.msdk.core.u.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.u;

public class u {
    public static void d(java.lang.String p0, java.lang.String p1, java.lang.String p2) { }
}
