// Stand-in for cn.evvitra.ad.inland.core.SplashLoadListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public interface SplashLoadListener {
    default void onLoadSuccess(double p0) { }
    default void onLoadFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void onAdLoadFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
}
