// Stand-in for com.bytedance.sdk.openadsdk.core.zp.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class gs {
    public java.lang.Object b;
    public static void b(com.bytedance.sdk.openadsdk.core.zp.gs p0) { }
}
