// Stand-in for com.bytedance.msdk.chain.bridge.BridgeAdLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.chain.bridge;

public class BridgeAdLoader {
    public void onAdLoaded(java.util.ArrayList p0) { }
    public java.lang.String isFailed() { return null; }
    public void onAdResult(com.bytedance.msdk.adapter.AdAdapterBase p0, com.bytedance.msdk.api.AdError p1) { }
    public void onAdLoaded(java.util.List p0) { }
    public void onAdLoadFail(com.bytedance.msdk.api.AdError p0) { }
    public void onAdListResult(java.util.ArrayList p0, com.bytedance.msdk.api.AdError p1) { }
}
