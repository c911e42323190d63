// Stand-in for com.bytedance.sdk.openadsdk.ak.fx.fx.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ak.fx.fx.fx;

public class fx {
    public fx(com.bytedance.sdk.openadsdk.m.fx.fx.AdInteractionListener p0) { }
    public fx(com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener p0) { }
}
