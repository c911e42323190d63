// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.AdDataListAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

/**
 * The constructor drops its provider and every method is empty or fixed: getAdInfos gives a new
 * empty list and the other getters give null or false.
 */
public class AdDataListAdapter extends com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge {
    public AdDataListAdapter(com.bytedance.sdk.gromore.adapter.model.nativead.NativeAdDataProvider p0) { }
    public void setTargetAd(com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdLifecycleBridge p0) {}
    public void resume() {}
    public boolean isMuted() { return false; }
    public boolean isAvailable() { return false; }
    public java.util.List<com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.AdInfoBridge> getAdInfos() { return new java.util.ArrayList<>(); }
    public com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.AdInfoBridge getAdInfo() { return null; }
    public java.util.List<com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.AdInfoBridge> getPendingAdInfos() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.AdInfoBridge getDefaultAdInfo() { return null; }
    public boolean isPlaying() { return false; }
    public void pause() {}
    public void setMuted(boolean p0) {}
    public java.util.List<com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.SdkInfoBridge> getSdkInfos() { return null; }
}
