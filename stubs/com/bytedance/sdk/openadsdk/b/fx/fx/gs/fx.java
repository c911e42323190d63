// Stand-in for com.bytedance.sdk.openadsdk.b.fx.fx.gs.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.b.fx.fx.gs;

public class fx {
    public fx(com.bytedance.sdk.openadsdk.m.fx.fx.VideoAdListener p0) { }
}
