// Stand-in for com.bytedance.sdk.openadsdk.wrapper.dislike.DelegatingPrimaryAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.wrapper.dislike;

public class DelegatingPrimaryAd extends com.bytedance.sdk.openadsdk.bridge.ad.p {
    public com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge getMediationManager() { return null; }
    public android.view.View getAdView() { return null; }
    public void renderBitmap(android.graphics.Bitmap p0, int p1) {}
    public void bindCallback(com.bytedance.sdk.openadsdk.y.fx.gs.fx.AdBridgeWrapper p0) {}
    public android.view.View createView(android.content.Context p0) { return null; }
    public void playVideo(android.view.View p0) {}
    public void destroy() {}
    public void registerInteractionViews(android.app.Activity p0, android.view.ViewGroup p1, java.util.List<android.view.View> p2, java.util.List<android.view.View> p3, java.util.List<android.view.View> p4, com.bytedance.sdk.openadsdk.bridge.interaction.emitter.InteractionEmitter p5, com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdConfigBridge p6) {}
    public void setAdEventListener(com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter p0) {}
    public void setEnabled(boolean p0) {}
    public DelegatingPrimaryAd(com.bytedance.sdk.openadsdk.core.component.material.NativeVideoPresenter p0) { }
}
