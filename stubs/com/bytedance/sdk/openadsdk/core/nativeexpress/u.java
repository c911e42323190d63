// Stand-in for com.bytedance.sdk.openadsdk.core.nativeexpress.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public class u {
    public void a(java.lang.Object p0, int p1, com.bytedance.sdk.openadsdk.core.zp.ak p2) { }
}
