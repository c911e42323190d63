// Stand-in for cn.evvitra.ad.inland.core.BidAdSource of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class BidAdSource {
    public java.util.List adSources;
    public BidAdSource(android.content.Context p0, android.app.Activity p1, boolean p2, long p3, java.util.ArrayList p4, boolean p5) { }
    public cn.evvitra.ad.inland.core.CachedAd cachedAd;
    public void onTimeout() { }
    public cn.evvitra.ad.inland.core.AdSourceData failAdData;
    public java.util.Collection getSourceList() { return null; }
    public boolean isAllLoaded() { return false; }
    public void release() { }
    public <R> R loadRewardVideo(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadSplash(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public <R> R loadInterstitial(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
    public BidAdSource() { }
}
