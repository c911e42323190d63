// Stand-in for com.bytedance.msdk.api.on.fx.gs.p.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.p;

public class gs extends com.bytedance.msdk.api.on.fx.gs.gs.gs {
    public void n() {}
    public void l() {}
    public void w(android.content.Context p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.api.on.fx.gs.u.u p2) {}
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus b() { return null; }
    public void q(android.app.Activity p0) {}
    public void g() {}
    public void f(boolean p0, double p1, int p2, java.util.Map<java.lang.String, java.lang.Object> p3) {}
    public void v(double p0, java.util.Map<java.lang.String, java.lang.Object> p1) { }
    public void E() { }
    public void I() { }
    public void t() { }
    public void K() { }
    public void G() { }
    public void C() { }
    public void B() { }
    public void z(java.util.Map<java.lang.String, java.lang.Object> p0) { }
    public void x(com.bytedance.msdk.api.on.fx.gs.fx_2 p0) { }
    public void y(com.bytedance.msdk.api.u.fx p0) { }
}
