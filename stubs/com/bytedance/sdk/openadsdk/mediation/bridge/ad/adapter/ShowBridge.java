// Stand-in for com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter.ShowBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter;

public class ShowBridge {
    public ShowBridge(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
