// Stand-in for com.bytedance.sdk.openadsdk.zp.fx.gs.fx.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.zp.fx.gs.fx;

public class u {
    public void a(int p0, java.lang.String p1) { }
    public <R> R a(int p0, java.lang.Object p1) { return null; }
    public void b(java.util.List p0) { }
}
