// Stand-in for cn.evvitra.ad.inland.core.splash.EvvitraSplashAd of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.splash;

public class EvvitraSplashAd {
    public EvvitraSplashAd(android.content.Context p0, cn.evvitra.ad.inland.core.config.EvvitraSlotConfig p1) { }
    public void d(cn.evvitra.ad.inland.core.splash.EvvitraSplashListener p0) { }
    public void b() { }
    public void a() { }
    public void e(android.app.Activity p0, android.view.ViewGroup p1) { }
    public void c(int p0, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource.OtherReason p1) { }
}
