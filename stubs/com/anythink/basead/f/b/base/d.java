// Stand-in for com.anythink.basead.f.b.base.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.b.base;

public class d implements com.anythink.basead.f.b.a.d {
    /** The context the ad views are made in, and whether the ad renders into the caller's own views. */
    protected android.content.Context a;
    protected boolean d;
    public d(android.content.Context p0, com.anythink.core.common.model.bj p1, com.anythink.core.common.model.x p2, boolean p3) { a = p0; d = p3; }
    protected android.view.View B() { return null; }
    public java.lang.String h() { return null; }
    public java.lang.String i() { return null; }
    public java.lang.String j() { return null; }
    public java.lang.String k() { return null; }
    public java.lang.String l() { return null; }
    public java.lang.String m() { return null; }
    public java.lang.String n() { return null; }
    public boolean o() { return false; }
    public long I() { return 0; }
    public int F() { return 0; }
    public int D() { return 0; }
    public java.lang.String g() { return null; }
    public android.view.View H() { return null; }
    public java.lang.String c() { return null; }
    public java.lang.String d() { return null; }
    public java.lang.String f() { return null; }
    public java.lang.String e() { return null; }
    public void r() {}
    public android.view.ViewGroup b() { return null; }
    public int A() { return 0; }
    public int x() { return 0; }
    public int y() { return 0; }
    public int z() { return 0; }
    public android.view.View g(android.content.Context p0, boolean p1, com.anythink.basead.ui.BaseMediaATView.a_2 p2) { return null; }
    public void d(android.view.View p0, java.util.List<android.view.View> p1, java.util.List<android.view.View> p2, android.widget.FrameLayout.LayoutParams p3, android.view.View p4) {}
}
