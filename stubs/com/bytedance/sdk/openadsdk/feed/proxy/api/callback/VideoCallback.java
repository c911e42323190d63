// Stand-in for com.bytedance.sdk.openadsdk.feed.proxy.api.callback.VideoCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.feed.proxy.api.callback;

public class VideoCallback implements com.bytedance.sdk.openadsdk.interaction.bridge.client.callback.VideoCallback {
    public VideoCallback(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
