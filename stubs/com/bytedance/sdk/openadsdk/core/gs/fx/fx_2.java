// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx;

public class fx_2 {
    public int a(java.util.Map<java.lang.String, java.lang.Object> p0, com.bytedance.sdk.openadsdk.core.gs.fx.u_2 p1) { return 0; }
}
