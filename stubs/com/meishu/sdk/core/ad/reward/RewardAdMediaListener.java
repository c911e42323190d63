// Stand-in for com.meishu.sdk.core.ad.reward.RewardAdMediaListener of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    default void onVideoCompleted() { }
    default void onVideoStart() { }
    default void onVideoPause() { }
    default void onVideoResume() { }
    default void onVideoError() { }
}
