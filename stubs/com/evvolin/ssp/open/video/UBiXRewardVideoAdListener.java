// Stand-in for com.evvolin.ssp.open.video.UBiXRewardVideoAdListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.video;

public interface UBiXRewardVideoAdListener {
    default void onAdLoadSucceed() {}
    default void onVideoCached() {}
    default void onError(com.evvolin.ssp.open.AdError p0) {}
    default void onAdExposed() {}
    default void onVideoPlayStarted() {}
    default void onVideoClicked() {}
    default void onVideoRewarded() {}
    default void onAdClosed() {}
    default void onVideoPlayCompleted() {}
}
