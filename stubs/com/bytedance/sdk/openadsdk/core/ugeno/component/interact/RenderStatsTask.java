// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.RenderStatsTask of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public class RenderStatsTask {
    public RenderStatsTask(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableStats p0, int p1) { }
}
