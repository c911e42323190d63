// Stand-in for com.anythink.dlopt.common.a.l of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class l {
    public enum g { LOADING, FINISH, ERROR, PAUSE, STOP }
    public enum c { HTTP_STATUS, HTTP_TIMEOUT }
    private com.anythink.dlopt.common.a.k listener;
    public void r() { }
    public void n() { }
    /** Start: the stand-in downloads nothing, so the download fails at once. */
    public void g() {
        if (listener != null) {
            listener.c(g.ERROR);
            listener.a(null, "download not available");
        }
    }
    public static class a_2 {
        private com.anythink.dlopt.common.a.k listener;
        public void e(java.lang.String p0) { }
        public void i(java.lang.String p0) { }
        public void c(long p0) { }
        public void g(java.lang.String p0) { }
        public void b(java.lang.String p0) { }
        public void h() { }
        public void j(java.lang.String p0) { }
        public void d(com.anythink.dlopt.common.a.k p0) { listener = p0; }
        public void a() { }
        public com.anythink.dlopt.common.a.l k() { l built = new l(); built.listener = listener; return built; }
        public void f(java.lang.Object p0) { }
    }
    public boolean w() { return false; }
}
