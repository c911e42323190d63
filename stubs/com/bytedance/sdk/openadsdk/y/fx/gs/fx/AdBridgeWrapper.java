// Stand-in for com.bytedance.sdk.openadsdk.y.fx.gs.fx.AdBridgeWrapper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.y.fx.gs.fx;

public class AdBridgeWrapper {
    public AdBridgeWrapper(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
