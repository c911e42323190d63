// Stand-in for cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.bid;

public interface EvvitraBiddingActionRewardListener {
    default void onAdClick() {}
    default void onAdClose() {}
    default void onAdExposure() {}
    default void onAdPlayFailure(int p0, java.lang.String p1) {}
    default void onAdRenderFailure(int p0, java.lang.String p1) {}
    default void onAdRenderSuccess() {}
    default void onAdReward() {}
    default void onAdShowFailure(int p0, java.lang.String p1) {}
    default void onAdVideoPlayComplete() {}
    default void onAdVideoPlaying(int p0, int p1) {}
    default void onAdVideoSkip() {}
    default void onAdVideoStart() {}
}
