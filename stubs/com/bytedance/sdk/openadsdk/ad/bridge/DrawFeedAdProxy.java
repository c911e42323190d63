// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.DrawFeedAdProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class DrawFeedAdProxy extends com.bytedance.sdk.openadsdk.TTDrawFeedAd {
    public DrawFeedAdProxy(java.util.function.Function p0) { }
}
