// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableStats of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public class PlayableStats {
    public PlayableStats(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { }
    public void trackRenderStart(int p0, boolean p1) { }
}
