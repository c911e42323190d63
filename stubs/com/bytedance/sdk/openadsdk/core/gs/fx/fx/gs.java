// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx.fx;

public class gs {
    public com.bytedance.sdk.openadsdk.core.gs.fx.fx.qa t() { return null; }
    public com.bytedance.sdk.openadsdk.core.gs.fx.fx.o z() { return null; }
    public void a(java.util.Map p0, com.bytedance.sdk.openadsdk.core.gs.fx.u_2 p1) { }

    public static class fx {
        public <R> R fx(java.lang.Object p0, java.lang.Object p1) { return null; }
    }
}
