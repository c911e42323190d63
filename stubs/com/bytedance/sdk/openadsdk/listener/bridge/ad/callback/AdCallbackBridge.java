// Stand-in for com.bytedance.sdk.openadsdk.listener.bridge.ad.callback.AdCallbackBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.listener.bridge.ad.callback;

public class AdCallbackBridge {
    public AdCallbackBridge(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
