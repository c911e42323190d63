// Stand-in for com.bytedance.sdk.openadsdk.core.live.gs_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.live;

public class gs_2 {
    private static com.bytedance.sdk.openadsdk.core.live.gs_2 gInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.live.gs_2 g() { if (gInstance == null) gInstance = new com.bytedance.sdk.openadsdk.core.live.gs_2(); return gInstance; }
    public void h(java.lang.Object view, java.lang.Object liveInfo, java.util.Map p2, java.util.Map p3) { }
    public int b(java.lang.Object p0, java.lang.Object p1, java.util.HashMap p2) { return 0; }
    public int e(java.lang.Object p0, com.bytedance.sdk.openadsdk.core.live.fx.u p1, java.lang.String p2) { return 0; }
}
