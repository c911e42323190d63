// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.gs.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx.gs;

public class gs {
    public int a(java.util.Map<java.lang.String, java.lang.Object> p0, com.bytedance.sdk.openadsdk.core.gs.fx.u_2 p1) { return 0; }
    /** Keeps the clicked view. */
    public void b(android.view.View view) { this.d = view; }
    protected com.bytedance.sdk.openadsdk.core.zp.z a;
    protected android.content.Context b;
    protected com.bytedance.sdk.openadsdk.core.zp.k c;
    protected android.view.View d;
}
