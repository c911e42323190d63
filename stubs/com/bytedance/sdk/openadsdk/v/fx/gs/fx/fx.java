// Stand-in for com.bytedance.sdk.openadsdk.v.fx.gs.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.v.fx.gs.fx;

public class fx {
    public fx(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
