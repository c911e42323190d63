// Stand-in for com.bytedance.sdk.openadsdk.core.playable.PlayableBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.playable;

public class PlayableBridge {
    public PlayableBridge(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { }
    public void attachWebView(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView p0) { }
    public <R> R setConfigEmitter(com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter p0) { return null; }
    public void notifyPlayComplete(java.lang.Object p0) { }
}
