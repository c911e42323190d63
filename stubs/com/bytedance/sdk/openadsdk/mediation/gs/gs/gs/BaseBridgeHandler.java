// Stand-in for com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.BaseBridgeHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.gs.gs.gs;

public class BaseBridgeHandler {
    public <T> T call(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<T> p2) { return null; }
}
