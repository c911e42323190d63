// Stand-in for cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialAd of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.interstitial;

public class EvvitraInterstitialAd {
    public EvvitraInterstitialAd(android.app.Activity p0, cn.evvitra.ad.inland.core.config.EvvitraSlotConfig p1) { }
    public void d(cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialListener p0) { }
    public void b() { }
    public <R> R d(java.lang.Object p0) { return null; }
    public void a() { }
    public void e(android.app.Activity p0) { }
    public void c(double p0, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource.OtherReason p1) { }
}
