// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.NativeExpressAdProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class NativeExpressAdProxy extends com.bytedance.sdk.openadsdk.TTNativeExpressAd {
    public NativeExpressAdProxy(java.util.function.Function p0) { }
}
