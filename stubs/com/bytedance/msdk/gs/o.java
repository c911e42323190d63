// Stand-in for com.bytedance.msdk.gs.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.gs;

public class o {
    public java.lang.String ap() { return null; }
    public boolean nh() { return false; }
    public java.lang.String ix() { return null; }
    public java.lang.String ob() { return null; }
    public java.lang.String hi() { return null; }
    public double lk() { return 0; }
    public int bg() { return 0; }
    public java.util.List<java.lang.String> tw() { return null; }
    public java.lang.String yc() { return null; }
    public int ai() { return 0; }
    public void fx(android.app.Activity p0, android.view.ViewGroup p1, java.util.List p2, java.util.List p3, java.util.List p4, com.bytedance.msdk.api.on.fx.eb.k p5, java.lang.Object p6) { }
    public boolean sf() { return false; }
    public java.lang.Object oa() { return null; }
    public java.lang.Object kh() { return null; }
    public java.lang.Object e() { return null; }
    public java.lang.Object yb() { return null; }
    public java.lang.Object nj() { return null; }
    public java.lang.Object hc() { return null; }
    public java.lang.Object ct() { return null; }
    public java.lang.Object bx() { return null; }
    public java.lang.Object t() { return null; }
    public java.lang.Object ny() { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(android.app.Activity p0) { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { return null; }
    public void fx(android.app.Activity p0, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p1) { }
    public com.bytedance.sdk.openadsdk.m.gs.gs.on p() { return null; }
    public void gz(java.lang.Object p0) { }
    public void zc() { }
}
