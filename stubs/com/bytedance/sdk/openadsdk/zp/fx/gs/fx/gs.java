// Stand-in for com.bytedance.sdk.openadsdk.zp.fx.gs.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.zp.fx.gs.fx;

public class gs {
    public gs(com.bykv.vk.openvk.api.proto.Bridge p0) { }
    public void a(int p0, java.lang.String p1) { }
    public <R> R a(int p0, java.lang.Object p1) { return null; }
    public void b(java.util.List p0) { }
}
