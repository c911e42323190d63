// Stand-in for cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.reward;

public class EvvitraRewardedVideoAd {
    public <R> R d(java.lang.Object p0) { return null; }
    public void a() { }
    public void e(android.app.Activity p0) { }
    public EvvitraRewardedVideoAd(android.content.Context p0, cn.evvitra.ad.inland.core.config.EvvitraSlotConfig p1) { }
    public void d(cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener p0) { }
    public void b() { }
    public void c(int p0, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource.OtherReason p1) { }
}
