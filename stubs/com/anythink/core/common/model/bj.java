// Stand-in for com.anythink.core.common.model.bj of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class bj extends com.anythink.core.common.model.w {
    public void c(com.anythink.core.common.model.y p0) { }
    public java.lang.Object aK() { return null; }
    public java.lang.Object aC() { return null; }
    public com.anythink.core.common.model.bl aG() { return null; }
    public java.lang.String a() { return null; }
    public void o(java.lang.CharSequence p0) { }
    public void ag(java.lang.Object p0) { }
    public void x(java.lang.String p0) { }
    public void k(int p0) { }
    public void aa(java.lang.Object p0) { }
    public void n(java.lang.Object p0) { }
}
