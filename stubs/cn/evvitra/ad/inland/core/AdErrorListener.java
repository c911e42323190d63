// Stand-in for cn.evvitra.ad.inland.core.AdErrorListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public interface AdErrorListener {
    default void onAdClick() { }
    default void onAdClose() { }
    default void onAdExposure() { }
    default void onAdPlayFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void onAdRenderFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void onAdRenderSuccess() { }
    default void onAdReward() { }
    default void onAdShowFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void onAdVideoPlayComplete() { }
    default void onAdVideoSkip() { }
    default void onAdVideoStart() { }
}
