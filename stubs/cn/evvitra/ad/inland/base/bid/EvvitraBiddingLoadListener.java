// Stand-in for cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.bid;

public interface EvvitraBiddingLoadListener {
    default void onAdLoadSuccess(cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert p0) {}
    default void onAdLoadSuccess(double p0) {}
    default void onAdLoadFailure(int p0, java.lang.String p1) {}
}
