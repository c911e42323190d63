// Stand-in for cn.evvitra.ad.inland.core.SameTimeAdGroup of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class SameTimeAdGroup {
    public SameTimeAdGroup(android.content.Context p0, android.app.Activity p1, java.util.ArrayList p2, boolean p3) { }
    public boolean haveSuccess;
    public cn.evvitra.ad.inland.core.AdSourceData failedAd;
    public cn.evvitra.ad.inland.core.CachedAd cachedAd;
    public <R> R loadSplash(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadRewardVideo(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadInterstitial(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public boolean isSameTimeLoadAll() { return false; }
    public <R> R cancelTimeout() { return null; }
}
