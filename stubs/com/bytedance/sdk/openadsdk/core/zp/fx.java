// Stand-in for com.bytedance.sdk.openadsdk.core.zp.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class fx {
    public java.util.List<com.bytedance.sdk.openadsdk.core.zp.z> f() { return null; }
}
