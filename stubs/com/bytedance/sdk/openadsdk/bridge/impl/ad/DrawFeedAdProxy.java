// Stand-in for com.bytedance.sdk.openadsdk.bridge.impl.ad.DrawFeedAdProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.impl.ad;

public class DrawFeedAdProxy extends com.bytedance.sdk.openadsdk.TTDrawFeedAd {
    public DrawFeedAdProxy(java.lang.Object p0) { }
    public void setExpressRenderListener(com.bytedance.sdk.openadsdk.TTNativeAd.ExpressRenderListener p0) {}
}
