// Stand-in for com.anythink.core.common.d.g of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.d;

public class g {
    public java.util.List<com.anythink.core.common.model.ag> g() { return new java.util.ArrayList<>(); }
    public void m() { }
    public void j(com.anythink.core.common.model.ag p0) { }
    public com.anythink.core.common.model.ag f(java.lang.String p0) { return null; }
    public void h(com.anythink.core.common.model.ag p0) { }
    public void k(java.lang.Object p0) { }
    public com.anythink.core.common.model.ag f(java.lang.Object p0) { return null; }
    public java.util.List<com.anythink.core.common.model.ag> i() { return new java.util.ArrayList<>(); }
}
