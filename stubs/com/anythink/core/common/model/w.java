// Stand-in for com.anythink.core.common.model.w of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class w extends com.anythink.core.common.model.BaseAdInfo {
    public java.lang.Object z() { return null; }
    public int b() { return 0; }
    public java.lang.Object aa() { return null; }
    public java.lang.Object y() { return null; }
    public com.anythink.core.common.model.y r() { return null; }
    public boolean n() { return false; }
    public int K() { return 0; }
    public boolean c() { return false; }
    public java.lang.CharSequence G() { return null; }
    public java.lang.Object aw() { return null; }
    public java.lang.CharSequence I() { return null; }
    public java.lang.String v() { return null; }
    public void h(java.lang.Object p0) { }
    public int getFormat() { return 0; }
    public java.lang.String getOfferId() { return null; }
    public java.lang.String getVersionTag() { return null; }
    public java.util.List<java.lang.String> buildImageList(com.anythink.core.common.model.OfferData p0) { return new java.util.ArrayList<>(); }
    public java.util.List<java.lang.String> buildExtraList(com.anythink.core.common.model.OfferData p0) { return new java.util.ArrayList<>(); }
}
