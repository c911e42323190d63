// Stand-in for com.anythink.dlopt.common.a.l of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class l {
    public static class g {
    }
    public static class c {
    }
    public void r() { }
    public void n() { }
    public void g() { }
    public static class a_2 {
        public void e(java.lang.Object p0) { }
        public void i(java.lang.Object p0) { }
        public void c(java.lang.Object p0) { }
        public void g(java.lang.Object p0) { }
        public void b(java.lang.Object p0) { }
        public void h() { }
        public void j(java.lang.Object p0) { }
        public void d(com.anythink.dlopt.common.a.k p0) { }
        public void a() { }
        public com.anythink.dlopt.common.a.l k() { return null; }
        public void f(java.lang.Object p0) { }
    }
    public void w() { }
    public static java.lang.Object c;
}
