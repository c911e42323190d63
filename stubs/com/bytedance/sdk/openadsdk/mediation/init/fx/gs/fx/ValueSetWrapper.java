// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx.ValueSetWrapper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx;

public class ValueSetWrapper {
    public ValueSetWrapper(com.bykv.vk.openvk.api.proto.ValueSet p0) { }
}
