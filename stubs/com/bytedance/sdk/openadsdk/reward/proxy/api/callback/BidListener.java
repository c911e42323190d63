// Stand-in for com.bytedance.sdk.openadsdk.reward.proxy.api.callback.BidListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.reward.proxy.api.callback;

public class BidListener {
    public BidListener(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
