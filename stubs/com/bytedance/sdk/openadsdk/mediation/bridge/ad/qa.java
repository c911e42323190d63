// Stand-in for com.bytedance.sdk.openadsdk.mediation.bridge.ad.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

public class qa {
    public qa(com.bykv.vk.openvk.api.proto.Bridge p0) { }
    public void a() { }
    public void b(com.bytedance.msdk.fx.adbridge.o p0) { }
    public void b(com.bytedance.msdk.fx.on.fx.on.o p0) { }
}
