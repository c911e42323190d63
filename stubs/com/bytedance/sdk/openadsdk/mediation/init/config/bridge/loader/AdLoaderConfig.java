// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.AdLoaderConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader;

public class AdLoaderConfig {
    protected final com.bykv.vk.openvk.api.proto.ValueSet values;
    public AdLoaderConfig(com.bykv.vk.openvk.api.proto.ValueSet p0) { this.values = p0 != null ? p0 : com.bykv.fx.fx.fx.fx.gs.c; }
}
