// Stand-in for com.meishu.sdk.platform.ms.reward.RewardAdCallback of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms.reward;

public interface RewardAdCallback {
    default void onError(java.lang.String p0, int p1) { }
}
