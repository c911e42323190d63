// Stand-in for com.bytedance.sdk.openadsdk.core.gs.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs;

public class on {
    public com.bytedance.sdk.openadsdk.core.gs.on e(java.lang.Class p0) { return this; }
    public void a(java.util.Map p0, com.bytedance.sdk.openadsdk.core.gs.fx.u_2 p1) { }
}
