// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableStats of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public class PlayableStats {
    public PlayableStats(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { }
    public void trackRenderStart(int p0, boolean p1) { }
    public void trackRenderExec(int p0) { }
    public void report(boolean p0, java.util.HashMap<java.lang.String, java.lang.Object> p1) { }
    public void reportRender(boolean p0, java.util.HashMap<java.lang.String, java.lang.Object> p1) { }
}
