// Stand-in for com.bytedance.sdk.openadsdk.video.bridge.impl.listener.FullScreenInteractionBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.video.bridge.impl.listener;

public class FullScreenInteractionBridge {
    public FullScreenInteractionBridge(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener p0) { }
}
