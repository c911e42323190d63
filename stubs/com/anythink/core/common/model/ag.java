// Stand-in for com.anythink.core.common.model.ag of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class ag {
    public int A0() { return 0; }
    public java.lang.String V() { return null; }
    public int Y() { return 0; }
    public int b0() { return 0; }
    public int e0() { return 0; }
    public java.lang.String h0() { return null; }
    public java.lang.String k0() { return null; }
    public java.lang.String m0() { return null; }
    public boolean y0() { return false; }
    public int q0() { return 0; }
    public int s0() { return 0; }
    public java.lang.String x0() { return null; }
    public long f() { return 0; }
    public long g() { return 0; }
    public java.lang.String M() { return null; }
    public int P() { return 0; }
    public boolean U() { return false; }
    public java.lang.String B() { return null; }
    public int F() { return 0; }
    public java.lang.String J() { return null; }
    public java.lang.String o() { return null; }
    public java.lang.String t() { return null; }
    public java.lang.String x() { return null; }
    public java.lang.String m() { return null; }
    public int e() { return 0; }
    public long a() { return 0; }
    public long b() { return 0; }
    public java.lang.Object u0() { return null; }
    public java.lang.Object v0() { return null; }
    public java.lang.Object c() { return null; }
    public java.lang.Object h() { return null; }
    public java.lang.Object i() { return null; }
    public java.lang.Object j() { return null; }
    public java.lang.CharSequence w0() { return null; }
    public java.lang.Object k() { return null; }
    public java.lang.Object l() { return null; }
    public java.lang.Object n() { return null; }
    public java.lang.String o0() { return null; }
    public int d() { return 0; }
    public void Q(int p0) { }
    public void c0(int p0) { }
    public void L(java.lang.Object p0) { }
    public void O(int p0) { }
    public void R(int p0) { }
    public void T(int p0) { }
    public void X(java.lang.Object p0) { }
    public void a0(java.lang.String p0) { }
    public void d0(java.lang.Object p0) { }
    public void C(java.lang.Object p0) { }
    public void G(int p0) { }
    public void j0(java.lang.Object p0) { }
    public void S(java.lang.Object p0) { }
    public void Z(java.lang.Object p0) { }
    public void n0(java.lang.Object p0) { }
    public void p0(java.lang.Object p0) { }
    public void t0(java.lang.Object p0) { }
    public void K(java.lang.Object p0) { }
    public void N(java.lang.Object p0) { }
    public void W(java.lang.Object p0) { }
    public void f0(java.lang.Object p0) { }
    public void i0(java.lang.Object p0) { }
    public void H(java.lang.Object p0) { }
    public void l0(java.lang.Object p0) { }
    public void I(java.lang.Object p0) { }
    public void y(java.lang.Object p0) { }
    public void s(java.lang.Object p0) { }
    public void q(java.lang.Object p0) { }
    public void v(java.lang.Object p0) { }
    public void w(java.lang.Object p0) { }
    public void A(java.lang.Object p0) { }
    public void E(java.lang.Object p0) { }
    public void z(long p0) { }
    public void D(long p0) { }
    public void p(java.lang.Object p0) { }
    public void u(java.lang.Object p0) { }
    public void r(java.lang.Object p0) { }
    public void r0(java.lang.Object p0) { }
    public void g0(java.lang.String p0) { }
}
