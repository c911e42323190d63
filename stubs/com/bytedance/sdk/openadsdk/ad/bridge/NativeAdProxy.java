// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class NativeAdProxy implements com.bytedance.sdk.openadsdk.TTNativeAd {
    public NativeAdProxy(java.util.function.Function p0) { }
}
