// Stand-in for com.bytedance.sdk.openadsdk.core.zp.z of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class z extends com.bytedance.sdk.openadsdk.core.model.AdInfo2 {
    public boolean C2() { return false; }
    public static boolean D1(com.bytedance.sdk.openadsdk.core.zp.z p0) { return false; }
    public int p() { return 0; }
    public java.lang.Object G5() { return null; }
    public static boolean U1(java.lang.Object p0) { return false; }
}
