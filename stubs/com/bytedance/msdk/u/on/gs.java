// Stand-in for com.bytedance.msdk.u.on.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.on;

public class gs {
    public com.bytedance.msdk.gs.o c;
    public com.bytedance.msdk.u.qa.fx.gs b;
    public com.bytedance.msdk.fx.gs.fx h;
    public java.lang.String d_3;
    public com.bytedance.msdk.api.fx.gs e;
    public java.util.concurrent.atomic.AtomicBoolean g = new java.util.concurrent.atomic.AtomicBoolean();
    public com.bytedance.msdk.core.k.gs f_3;
    public boolean k_3;
    public gs(android.content.Context p0) { }
    public void n(com.bytedance.msdk.api.fx_2 p0) {}
    public void p() {}
    public int r() { return 0; }
    public void g(android.content.Context p0, com.bytedance.msdk.api.fx.gs p1, com.bytedance.msdk.core.o.gs.on.u p2) {}
    public java.util.concurrent.ConcurrentHashMap<java.lang.String, com.bytedance.msdk.api.gs_2> o() { return null; }
    public com.bytedance.msdk.u.qa.fx.gs qa() { return null; }
    public com.bytedance.msdk.api.u_2 G() { return null; }
    public void X() {}
    public void b(android.view.View p0) {}
    public void fx() {}
    public void k(com.bytedance.msdk.api.fx_2 p0) {}
    public void w(com.bytedance.msdk.api.fx.gs p0) { e = p0; }
    public void F() { }
    public int B(java.lang.String p0) { return 0; }
    public java.util.List<com.bytedance.msdk.core.k.k> q() { return java.util.Collections.emptyList(); }
    public java.util.HashMap<java.lang.String, com.bytedance.msdk.gs.o> C(java.util.List<com.bytedance.msdk.gs.o> p0) { return new java.util.HashMap<>(); }
    public void D(com.bytedance.msdk.gs.o p0) { }
    public void A(java.util.ArrayList<com.bytedance.msdk.gs.o> p0) { }
}
