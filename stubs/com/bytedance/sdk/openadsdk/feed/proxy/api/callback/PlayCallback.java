// Stand-in for com.bytedance.sdk.openadsdk.feed.proxy.api.callback.PlayCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.feed.proxy.api.callback;

public class PlayCallback implements com.bytedance.sdk.openadsdk.interaction.bridge.client.callback.PlayCallback {
    public PlayCallback(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
