// Stand-in for cn.evvitra.ad.inland.core.splash.EvvitraSplashListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.splash;

public interface EvvitraSplashListener {
    default void b(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void c(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void a(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
    default void onAdRenderSuccess() {}
    default void onAdLoadSuccess(double p0) {}
    default void onAdClick() {}
    default void onAdClose() {}
    default void onAdExposure() {}
    default void onAdSkip() {}
}
