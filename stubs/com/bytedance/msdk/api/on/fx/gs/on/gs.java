// Stand-in for com.bytedance.msdk.api.on.fx.gs.on.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.on;

public class gs extends com.bytedance.msdk.api.on.fx.gs.gs.gs {
    public boolean u() { return false; }
    public boolean t() { return false; }
    public void r(com.bytedance.msdk.api.on.fx.gs.fx_2 p0) { }
    public void s(java.util.List p0) { }
    public void q(android.content.Context p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.api.on.fx.gs.u.u p2) {}
    public void f(boolean p0, double p1, int p2, java.util.Map<java.lang.String, java.lang.Object> p3) {}
}
