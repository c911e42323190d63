// Stand-in for com.bytedance.msdk.core.throttle.AdLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.throttle;

public class AdLoader {
    public void invokeAdVideoCache() { }
    public <R> R loadAdnAd(java.lang.String p0, java.lang.String p1) { return null; }
    public void handleMessage(java.lang.String p0) { }
    public final java.util.concurrent.atomic.AtomicBoolean loaded = new java.util.concurrent.atomic.AtomicBoolean();
    public final java.util.concurrent.atomic.AtomicBoolean cacheTimeoutNotified = new java.util.concurrent.atomic.AtomicBoolean();
    public com.bytedance.msdk.api.AdInfo adInfo;
    public cn.evvitra.ad.inland.core.SlotRequestInfo slotInfo;
    public <R> R getAdUnitId() { return null; }
    public boolean isDestroyed() { return false; }
    public void onCacheTimeout() { }
    public java.lang.Object adapterConfig;
    public <R> R buildLoadExtra(int p0, int p1, com.bytedance.msdk.core.config.AdSetting p2, long p3) { return null; }
    public int requestId;
    public com.bytedance.msdk.core.ad.load.listener.AdLoadListener loadListener;
    public void onLoadFailed(com.bytedance.msdk.api.AdError p0) { }
}
