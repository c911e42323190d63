// Stand-in for cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.reward;

public interface EvvitraRewardVideoListener {
    default void notifyAdLoadFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void a(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void b(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void c(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void d(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void onAdRenderSuccess() {}
    default void onAdClick() {}
    default void onAdClose() {}
    default void onAdExposure() {}
    default void onAdLoadSuccess(double p0) {}
    default void onAdReward() {}
    default void onAdVideoSkip() {}
    default void onVideoCompleted() {}
    default void onVideoStart() {}
}
