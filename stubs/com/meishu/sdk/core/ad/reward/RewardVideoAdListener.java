// Stand-in for com.meishu.sdk.core.ad.reward.RewardVideoAdListener of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.reward;

public interface RewardVideoAdListener {
    default void onReward(java.lang.Object p0) { }
}
