// Stand-in for com.anythink.core.common.model.w of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class w extends com.anythink.core.common.model.BaseAdInfo {
    public java.lang.Object z() { return null; }
    public java.lang.Object b() { return null; }
    public java.lang.Object aa() { return null; }
    public java.lang.Object y() { return null; }
    public com.anythink.core.common.model.y r() { return null; }
    public boolean n() { return false; }
    public void K() { }
    public boolean c() { return false; }
    public java.lang.CharSequence G() { return null; }
    public java.lang.Object aw() { return null; }
    public java.lang.CharSequence I() { return null; }
    public void v() { }
    public void h(java.lang.Object p0) { }
    public int getFormat() { return 0; }
}
