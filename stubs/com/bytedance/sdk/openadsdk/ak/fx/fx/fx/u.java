// Stand-in for com.bytedance.sdk.openadsdk.ak.fx.fx.fx.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ak.fx.fx.fx;

public class u {
    public u(com.bytedance.sdk.openadsdk.m.fx.fx.ExpressRenderListener p0) { }
}
