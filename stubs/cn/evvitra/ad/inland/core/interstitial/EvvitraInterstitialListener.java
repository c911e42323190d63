// Stand-in for cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.interstitial;

public interface EvvitraInterstitialListener {
    default void onAdLoadSuccess(double p0) {}
    default void onAdRenderSuccess() {}
    default void c(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void onAdClick() {}
    default void onAdExposure() {}
    default void onAdClose() {}
    default void a(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void b(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
}
