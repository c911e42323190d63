// Stand-in for com.bytedance.msdk.core.mediation.adapter.loader.AdBaseAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.mediation.adapter.loader;

public class AdBaseAdapter {
    /** The SDK side of the bridge that this adapter's calls go through; none is handed in here. */
    protected com.bykv.vk.openvk.api.proto.Caller caller;
    public com.bytedance.msdk.core.setting.AdSetting config;
    public com.bytedance.msdk.api.AdInfo adInfo;
    public boolean shouldSwitchThread() { return false; }
    public void notifyAdLoaded(java.util.ArrayList p0) { }
    public void notifyLoadFailed(int p0, java.lang.String p1) { }
    public void notifyAdReady(com.bytedance.msdk.core.mediation.bridge.MediationAdWrapper p0, java.lang.Object p1) { }
    protected void loadAd(android.content.Context p0) {}
}
