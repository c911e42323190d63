// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.AdDataListAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

public class AdDataListAdapter extends com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge {
    public AdDataListAdapter(com.bytedance.sdk.gromore.adapter.model.nativead.NativeAdDataProvider p0) { }
    public void setTargetAd(com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdLifecycleBridge p0) {}
    public void setMuted(boolean p0) {}
    public void resume() {}
    public void pause() {}
    public boolean isMuted() { return false; }
    public void isPlaying() {}
    public boolean isPlaying() { return false; }
}
