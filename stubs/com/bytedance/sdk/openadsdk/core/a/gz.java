// Stand-in for com.bytedance.sdk.openadsdk.core.a.gz of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.a;

public class gz {
    public static void G(android.content.Intent p0) { }
    public static int n0(com.bytedance.sdk.openadsdk.core.zp.z p0) { return 0; }
    public static boolean a0(java.lang.Object p0) { return false; }
    public static boolean w(java.lang.Object p0, android.content.Intent p1) { return false; }
    public static int o0(java.lang.Object p0) { return 0; }
    public static java.lang.String i(java.lang.Object p0) { return null; }
    /** The slot type as the text the timing report carries. */
    public static java.lang.String D(int slotType) { return java.lang.String.valueOf(slotType); }
}
