// Stand-in for com.anythink.dlopt.common.a.j of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class j {
    public java.lang.Object h;
    public void i(java.lang.Boolean p0) { }
    public java.lang.Object b_3;
    public boolean p;
    public java.lang.Object H() { return null; }
    public java.lang.Object I() { return null; }
    public java.lang.Object J() { return null; }
}
