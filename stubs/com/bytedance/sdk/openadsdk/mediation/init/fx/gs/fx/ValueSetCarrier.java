// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx.ValueSetCarrier of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx;

public class ValueSetCarrier {
    public ValueSetCarrier(com.bykv.vk.openvk.api.proto.ValueSet p0) { }
}
