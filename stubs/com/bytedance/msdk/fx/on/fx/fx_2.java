// Stand-in for com.bytedance.msdk.fx.on.fx.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.on.fx;

public class fx_2 {
    public void c(android.content.Context p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.api.on.fx.gs.u.u p2) { }
    public void e(boolean p0, double p1, int p2, java.lang.Object p3) { }
    public java.lang.Object b(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<java.lang.Object> p2) { return null; }
    public void d(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public fx_2(java.lang.String p0, com.bytedance.msdk.api.on.fx.gs.gs.gs p1) { }
}
