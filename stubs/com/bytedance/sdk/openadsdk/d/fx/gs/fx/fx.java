// Stand-in for com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.d.fx.gs.fx;

public class fx {
    public fx(java.lang.Object p0) { }
    public void a() {}
    public void b(int p0, java.lang.String p1, boolean p2) {}
    public void c() {}
}
