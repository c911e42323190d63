// Stand-in for com.bytedance.sdk.openadsdk.bridge.ad.w of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.ad;

public class w {
    public void A(java.lang.String p0) { }
    public void B(android.app.Activity p0) { }
    public com.bytedance.sdk.openadsdk.m.gs.gs.on D() { return null; }
    public int E() { return 0; }
    public int F() { return 0; }
    public int G() { return 0; }
    public int H() { return 0; }
    public com.bytedance.sdk.openadsdk.bridge.ad.vo I() { return null; }
    public java.lang.String J() { return null; }
    public java.util.List<com.bytedance.sdk.openadsdk.bridge.ad.vo> K() { return null; }
    public android.graphics.Bitmap L() { return null; }
    public void N() { }
    public int O() { return 0; }
    public java.lang.String P() { return null; }
    public java.lang.String Q() { return null; }
    public android.view.View R() { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.o S() { return null; }
    public void d(com.bytedance.sdk.openadsdk.bridge.stats.fx p0) { }
    public void f(java.lang.Double p0) { }
    public void g(java.lang.Double p0, java.lang.String p1, java.lang.String p2) { }
    public void h(java.lang.Double p0) { }
    public void i() { }
    public java.util.Map j() { return null; }
    public com.bytedance.sdk.openadsdk.bridge.ad.u l() { return null; }
    public com.bytedance.sdk.openadsdk.bridge.ad.vo m() { return null; }
    public java.lang.String n() { return null; }
    public com.bytedance.sdk.openadsdk.bridge.ad.eb o(android.app.Activity p0) { return null; }
    public void z(com.bytedance.sdk.openadsdk.bridge.stats.gs p0) { }
    public void C(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) {}
    public com.bytedance.sdk.openadsdk.bridge.ad.eb p(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { return null; }
    public void r(android.app.Activity p0, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p1) { }
    public void s(android.view.ViewGroup p0, android.view.View p1, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx p2) { }
    public void t(android.view.ViewGroup p0, java.util.List p1, java.util.List p2, android.view.View p3, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx p4) { }
    public void u(android.view.ViewGroup p0, java.util.List p1, java.util.List p2, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx p3) { }
    public void v(android.view.ViewGroup p0, java.util.List p1, java.util.List p2, java.util.List p3, android.view.View p4, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx p5) { }
    public void w(android.view.ViewGroup p0, java.util.List p1, java.util.List p2, java.util.List p3, java.util.List p4, android.view.View p5, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx p6) { }
    public void y(com.bytedance.sdk.openadsdk.ak.fx.gs.fx.u p0) { }
}
