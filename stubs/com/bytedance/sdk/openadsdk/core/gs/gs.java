// Stand-in for com.bytedance.sdk.openadsdk.core.gs.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs;

public class gs {
    public com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs e(java.lang.Class p0) { return null; }
}
