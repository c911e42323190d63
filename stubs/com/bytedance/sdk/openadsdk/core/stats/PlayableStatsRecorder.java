// Stand-in for com.bytedance.sdk.openadsdk.core.stats.PlayableStatsRecorder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.stats;

public class PlayableStatsRecorder {
    public PlayableStatsRecorder(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { }
    public void bindEmitter(com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter p0) { }
    public void onRenderReady(java.lang.Object p0) { }
}
