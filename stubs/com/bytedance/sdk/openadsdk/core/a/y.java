// Stand-in for com.bytedance.sdk.openadsdk.core.a.y of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.a;

public class y {
    public static boolean c(java.lang.Object p0) { return false; }
}
