// Stand-in for com.bytedance.sdk.openadsdk.reward.bridge.proxy.listener.RewardAdListenerBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.reward.bridge.proxy.listener;

public class RewardAdListenerBridge {
    public RewardAdListenerBridge(com.bytedance.sdk.openadsdk.ad.bridge.RewardAdInteractionListener p0) { }
}
