// Stand-in for com.anythink.dlopt.common.a.a_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class a_2 {
    /** Download events of one offer. */
    public interface a_3 {
        void e(com.anythink.dlopt.common.a.j offer, long downloaded, long total);
        void d(com.anythink.dlopt.common.a.j offer, long downloaded, long total);
        void b(com.anythink.dlopt.common.a.j offer, long downloaded, long total, int reason);
        void a(com.anythink.dlopt.common.a.j offer, long elapsed);
        void c(com.anythink.dlopt.common.a.j offer, java.lang.String error);
    }
    /** The offer being downloaded. */
    public com.anythink.dlopt.common.a.j a;
    /** The offer's download url, the key of its cached range. */
    public java.lang.String b;
    public a_2(com.anythink.dlopt.common.a.j p0) {
        a = p0;
        b = p0 != null ? p0.b_3 : null;
    }
    public void a() {}
    public void b() {}
}
