// Stand-in for com.anythink.core.common.model.w of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class w extends com.anythink.core.common.model.BaseAdInfo {
    public <R> R z() { return null; }
    public <R> R b() { return null; }
    public <R> R aa() { return null; }
    public <R> R y() { return null; }
    public com.anythink.core.common.model.y r() { return null; }
    public boolean n() { return false; }
    public void K() { }
    public boolean c() { return false; }
    public java.lang.CharSequence G() { return null; }
    public <R> R aw() { return null; }
    public java.lang.CharSequence I() { return null; }
    public void v() { }
    public void h(java.lang.Object p0) { }
    public java.util.List<java.lang.String> buildExtraList(com.anythink.core.common.model.OfferData p0) { return null; }
    public void getFormat() {}
    public int getFormat() { return 0; }
}
