// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.gs.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx.gs;

public class on {
    public void d(java.lang.String p0) { }
    /** Called when the click may go on. */
    public abstract static class fx {
        public abstract void fx();
    }
    public static boolean h(java.lang.Object p0, boolean p1) { return false; }
    public on(java.lang.Object p0, java.lang.Object p1) { }
    public void a(com.bytedance.sdk.openadsdk.core.gs.fx.gs.on.fx p0) { }
}
