// Stand-in for com.anythink.core.common.u.b.b of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.u.b;

public class b {
    private static com.anythink.core.common.u.b.b bInstance;
    public static synchronized com.anythink.core.common.u.b.b b() { if (bInstance == null) bInstance = new com.anythink.core.common.u.b.b(); return bInstance; }
    public void g(java.lang.Runnable p0, int p1) { }
    public void d(java.lang.Runnable p0, long p1, int p2) { }
}
