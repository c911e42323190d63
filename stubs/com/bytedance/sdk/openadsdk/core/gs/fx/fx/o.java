// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.fx.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx.fx;

public class o {
    public void a(java.lang.Object p0, java.util.Map p1) { }
    public boolean b(java.util.Map p0, boolean p1, java.lang.String p2, boolean p3, boolean p4, boolean p5) { return false; }
}
