// Stand-in for cn.evvitra.ad.inland.core.BaseAdManager of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class BaseAdManager {
    public boolean isFinished;
    public cn.evvitra.ad.inland.core.LoadAdSourceManager loadAdSourceManager;
    public static void reportError(cn.evvitra.ad.inland.core.BaseAdManager p0, java.lang.Object p1) { }
    public boolean finished;
    public void finishLoad() { }
    public static void notifyLoadEnd(cn.evvitra.ad.inland.core.BaseAdManager p0, boolean p1, boolean p2) { }
    private final android.content.Context context;
    public BaseAdManager(android.content.Context p0, java.lang.String p1) { this.context = p0; this.adCacheKey = p1; }
    public android.content.Context getContext() { return context; }
    public static void completeLoad(cn.evvitra.ad.inland.core.BaseAdManager p0) { }
    public static void handleSpeedTimeout(cn.evvitra.ad.inland.core.BaseAdManager p0, boolean p1, boolean p2) { }
    public <R> R cancelTimers() { return null; }
    public cn.evvitra.ad.inland.core.SlotRequestInfo slotInfo;
    public static void startSpeedTimer(cn.evvitra.ad.inland.core.BaseAdManager p0, int p1, boolean p2) { }
    public static void startGroupTimer(cn.evvitra.ad.inland.core.BaseAdManager p0, int p1) { }
    public <R> R loadAdSource(cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean p0, cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean p1) { return null; }
    public java.lang.String adCacheKey;
    public cn.evvitra.ad.inland.core.SlotRequestInfo requestInfo;
    public void loadRewardVideo(cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean p0, cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean p1) {}
    public void onLoadFailed(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    public void release() {}
}
