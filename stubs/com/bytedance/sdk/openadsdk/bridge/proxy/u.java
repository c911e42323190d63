// Stand-in for com.bytedance.sdk.openadsdk.bridge.proxy.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.proxy;

public class u {
    public u(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
