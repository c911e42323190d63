// Stand-in for com.bytedance.msdk.u.on.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.on;

public class gs {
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
}
