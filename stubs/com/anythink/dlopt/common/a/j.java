// Stand-in for com.anythink.dlopt.common.a.j of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class j {
    public long h;
    public long g;
    public long i;
    private long startTime;
    public void i(java.lang.Boolean p0) { }
    public java.lang.String b_3;
    public boolean p;
    public java.lang.String H() { return null; }
    public java.lang.String I() { return null; }
    public java.lang.String J() { return null; }
    public long K() { return startTime; }
    public void g(long p0) { startTime = p0; }
    public void f(int p0) { }
    public void k(long p0) { }
    public void B() { }
    public void C() { }
    public void D() { }
    public void E() { }
    public void G() { }
}
