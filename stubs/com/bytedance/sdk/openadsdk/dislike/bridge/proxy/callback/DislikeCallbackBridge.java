// Stand-in for com.bytedance.sdk.openadsdk.dislike.bridge.proxy.callback.DislikeCallbackBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.dislike.bridge.proxy.callback;

public class DislikeCallbackBridge {
    public DislikeCallbackBridge(com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback p0) { }
}
