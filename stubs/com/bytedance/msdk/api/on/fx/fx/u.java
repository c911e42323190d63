// Stand-in for com.bytedance.msdk.api.on.fx.fx.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.fx;

public class u {
    public com.bytedance.msdk.api.on.fx.eb.gs nh() { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb gs(android.app.Activity p0) { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb b(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { return null; }
    public com.bytedance.msdk.api.on.gs a(android.app.Activity p0, java.util.Map<java.lang.String, java.lang.Object> p1) { return null; }
    public com.bytedance.msdk.api.on.gs fx(android.app.Activity p0) { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.on vo() { return null; }
    public java.lang.String eb() { return null; }
    public boolean k() { return false; }
    public java.lang.String on() { return null; }
    public double o() { return 0; }
    public int p() { return 0; }
    public java.util.List<java.lang.String> qa() { return null; }
    public java.lang.String u() { return null; }
    public int xx() { return 0; }
    public java.lang.String fx() { return null; }
    public java.lang.String gs() { return null; }
    public void fx(android.app.Activity p0, android.view.ViewGroup p1, java.util.List<android.view.View> p2, java.util.List<android.view.View> p3, java.util.List<android.view.View> p4, com.bytedance.msdk.api.on.fx.eb.k p5) { }
    public void fx(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { }
    public void fx(android.app.Activity p0, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p1) { }
}
