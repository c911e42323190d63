// Stand-in for com.bytedance.sdk.openadsdk.ch.nh of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ch;

public class nh {
    public static boolean a(com.bytedance.sdk.openadsdk.core.zp.z p0) { return false; }
}
