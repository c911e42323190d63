// Stand-in for com.bytedance.sdk.openadsdk.core.zp.v of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class v {
    /** Whether the ad's deep link may be opened: the ad service is not here, so never. */
    public static boolean c(java.lang.Object p0, java.lang.Object p1) { return false; }
    public static int d(java.lang.Object p0, java.lang.Object p1) { return 0; }
    public static java.lang.String g(java.lang.Object p0, java.lang.Object p1) { return null; }
}
