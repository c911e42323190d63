// Stand-in for com.bytedance.msdk.fx.adbridge.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.adbridge;

public class on {
    public on(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
