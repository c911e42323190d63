// Stand-in for com.bytedance.msdk.ad.on.RewardAdController of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.ad.on;

public class RewardAdController {
    public RewardAdController(android.content.Context p0) { }
    public android.view.View showAd(android.content.Context p0) { return null; }
    public void destroy() { }
    /** The adapter of the ad on show. */
    public static class BannerAdapter {
        public void bindDialog(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { }
        public void bindDialog(android.app.Activity p0, com.bytedance.sdk.openadsdk.ui.dialog.bridge.listener.BridgeDialogListener p1) { }
        public int getEcpm() { return 0; }
        public com.bytedance.sdk.openadsdk.bridge.ad.ItemListBridge getItemListBridge() { return null; }
        public com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge getInteractionBridge(android.app.Activity p0) { return null; }
        public void pause() { }
        public void resume() { }
        public void setStatsReporter(com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter p0) { }
        public void setPlayCallback(com.bytedance.sdk.openadsdk.media.player.bridge.callback.PlayCallback p0) { }
        public void setUserData(java.lang.String p0) { }
    }
    public BannerAdapter adapter;
    public <R> R setShowListener(com.bytedance.msdk.api.ad.banner.listener.BannerAdListener p0) { return null; }
    public <R> R setCustomViewProvider(com.bytedance.msdk.api.ad.banner.listener.AdEventListener p0) { return null; }
    public <R> R initAd(com.bytedance.msdk.api.request.AdInfo2 p0, java.lang.Object p1) { return null; }
    public java.util.List<com.bytedance.msdk.core.config.ConfigItem> getConfigItems() { return null; }
    public com.bytedance.msdk.core.config.AdConfig slotConfig;
    public AdCache adCache = new AdCache();

    /** The ads loaded for this slot: none here. */
    public static class AdCache {
        public java.util.List<com.bytedance.msdk.adapter.AdAdapterBase> getCachedAds() { return new java.util.ArrayList<>(); }
    }
    public java.util.List slotSettings;
    public com.bytedance.msdk.core.k.k adSlot;
    public java.lang.Object loadSession;
    public java.util.List<com.bytedance.msdk.api.EcpmInfo> loadAdInfoList() { return null; }
    public com.bytedance.msdk.api.AdInfoItem getPrimaryAdInfo() { return null; }
    public int getSdkType() { return 0; }
    public java.util.List<com.bytedance.msdk.api.AdLoadInfo> getAdInfoObjects() { return null; }
    public java.util.Map getExtraInfo() { return null; }
    public void initAd(com.bytedance.msdk.api.request.AdInfo2 p0, com.bytedance.msdk.api.ad.banner.listener.LoadCallback p1) { }
    public java.util.List<com.bytedance.msdk.api.EcpmInfo> getAllAdInfos() { return null; }
    public com.bytedance.msdk.api.AdInfoItem findAdInfoById() { return null; }
    public void resetView(java.lang.Object p0) { }
}
