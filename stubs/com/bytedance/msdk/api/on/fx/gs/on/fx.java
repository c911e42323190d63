// Stand-in for com.bytedance.msdk.api.on.fx.gs.on.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.on;

public class fx {
    public com.bytedance.msdk.gs.o b;
    public void u(double p0) { }
    public void d(java.util.Map<java.lang.String, java.lang.Object> p0) { }
    public void p(java.lang.String p0) { }
    public void w(java.lang.String p0) { }
    public void O(java.lang.String p0) { }
    public void G(java.lang.String p0) { }
    public void v(int p0) { }
    public void N(int p0) { }
    public void E(java.lang.String p0) { }
    public void J(java.lang.String p0) { }
    public void F(int p0) { }
    public void D(int p0) { }
    public void M(double p0) { }
    public void q(java.util.List<java.lang.String> p0) { }
    public void l(java.lang.String p0) { }
    public void r(boolean p0) { }
    public void I(int p0) { }
    public void k(int p0) { }
    public void o(com.bytedance.msdk.fx.adbridge.on p0) { }
    public java.util.List<android.view.View> Z() { return null; }
    public void Y() { }
    public android.view.View a0() { return null; }
}
