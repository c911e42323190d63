// Stand-in for cn.evvitra.ad.inland.core.BaseAdGroup of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class BaseAdGroup extends cn.evvitra.ad.inland.core.BidAdSource {
    public java.util.List adSources;
    public cn.evvitra.ad.inland.core.CachedAd cachedAd;
    public void onTimeout() { }
    public cn.evvitra.ad.inland.core.AdSourceData failAdData;
    public java.util.Collection getSourceList() { return null; }
    public <R> R loadRewardVideo(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadSplash(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadInterstitial(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public BaseAdGroup(android.content.Context p0, android.app.Activity p1, java.util.ArrayList p2, boolean p3) { }
    public void startInterstitialLoad(cn.evvitra.ad.inland.core.AdLoadListener2 p0) {}
    public void startRewardVideoLoad(cn.evvitra.ad.inland.core.AdLoadListener2 p0) {}
    public void startSplashLoad(cn.evvitra.ad.inland.core.AdLoadListener2 p0) {}
    public void cancelTimeout() {}
}
