// Stand-in for com.bytedance.sdk.openadsdk.core.nh.u_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.nh;

public class u_2 {
    public static java.lang.String d(java.lang.Object p0, java.lang.String p1) { return null; }
}
