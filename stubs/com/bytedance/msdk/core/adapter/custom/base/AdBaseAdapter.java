// Stand-in for com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adapter.custom.base;

public class AdBaseAdapter {
    /** The SDK side of the bridge that this adapter's calls go through; none is handed in here. */
    protected com.bykv.vk.openvk.api.proto.Caller caller;
    public void notifyAdLoaded(java.util.ArrayList p0) { }
    public void notifyAdFailed(int p0, java.lang.String p1) { }
    public boolean isPreRender() { return false; }
    public com.bytedance.msdk.core.setting.AdSetting setting;
    public com.bytedance.msdk.api.AdInfo adInfo;
    public boolean isAsyncMode() { return false; }
    public com.bytedance.msdk.core.setting.AdSetting adSetting;
    public boolean needsThreadSwitch() { return false; }
    public void notifyAdCached(com.bytedance.msdk.core.bridge.MediationAdAdapter p0, java.lang.Object p1) { }
    protected void requestAd(android.content.Context p0) {}
    protected void onInit(android.content.Context p0) {}
}
