// Stand-in for com.bytedance.msdk.fx.on.fx.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.on.fx;

public class fx_2 {
    /** The bridge to the network's loader; the stand-in has none. */
    public com.bykv.vk.openvk.api.proto.Bridge c;
    public com.bytedance.msdk.api.on.fx.gs.gs.gs d;
    public fx_2(java.lang.String p0, com.bytedance.msdk.api.on.fx.gs.gs.gs p1) { d = p1; }
    /** Load: no network loader stands behind this, so the load fails (event 8123, code and message). */
    public void c(android.content.Context p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.api.on.fx.gs.u.u p2) {
        b(8123, com.bykv.fx.fx.fx.fx.gs.a().e(8014, 40001).i(8015, "ad network not available").m(), Void.class);
    }
    public void e(boolean p0, double p1, int p2, java.util.Map<java.lang.String, java.lang.Object> p3) { }
    public <T> T b(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<T> p2) { return null; }
    public void d(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public void h() { }
    public void a() { }
    public void f() { }
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus g() { return com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.ADN_NO_READY_API; }
}
