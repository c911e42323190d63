// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.FeedAdProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class FeedAdProxy implements com.bytedance.sdk.openadsdk.TTFeedAd {
    public FeedAdProxy(java.util.function.Function p0) { }
    public FeedAdProxy(java.lang.Object p0) { }
    public void setExpressRenderListener(com.bytedance.sdk.openadsdk.TTNativeAd.ExpressRenderListener p0) {}
}
