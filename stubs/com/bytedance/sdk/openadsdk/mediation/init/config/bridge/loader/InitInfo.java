// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.InitInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader;

public class InitInfo extends com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx.ValueSetWrapper {
    public InitInfo(com.bykv.vk.openvk.api.proto.ValueSet p0) { super(p0); }
}
