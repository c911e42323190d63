// Stand-in for com.bytedance.msdk.core.nh.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.nh;

public class on {
    public static void c(int p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
}
