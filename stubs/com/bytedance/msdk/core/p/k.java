// Stand-in for com.bytedance.msdk.core.p.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.p;

public class k {
    private static com.bytedance.msdk.core.p.k dInstance;
    public static synchronized com.bytedance.msdk.core.p.k d() { if (dInstance == null) dInstance = new com.bytedance.msdk.core.p.k(); return dInstance; }
    public void g(java.lang.String p0, java.lang.String p1) { }
}
