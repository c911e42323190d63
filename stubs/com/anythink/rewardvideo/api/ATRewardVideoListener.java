// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.rewardvideo.api;

public interface ATRewardVideoListener {
    default void onRewardedVideoAdFailed(com.anythink.core.api.AdError p0) {}
    default void onRewardedVideoAdLoaded() {}
    default void onRewardedVideoAdPlayStart(com.anythink.core.api.ATAdInfo p0) {}
    default void onRewardedVideoAdPlayEnd(com.anythink.core.api.ATAdInfo p0) {}
    default void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError p0, com.anythink.core.api.ATAdInfo p1) {}
    default void onRewardedVideoAdPlayClicked(com.anythink.core.api.ATAdInfo p0) {}
    default void onReward(com.anythink.core.api.ATAdInfo p0) {}
    default void onRewardedVideoAdClosed(com.anythink.core.api.ATAdInfo p0) {}
}
