// Stand-in for cn.evvitra.ad.inland.core.AdBiddingCallback of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public interface AdBiddingCallback {
    default void onBidSuccess(double p0) { }
    default void onBidFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    default void onBiddingSuccess(double p0) {}
    default void onBiddingFailure(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) {}
}
