// Stand-in for com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.BaseCallbackHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.gs.gs.gs;

public class BaseCallbackHandler {
    public java.lang.Object call(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<java.lang.Object> p2) { return null; }
}
