// Stand-in for com.meishu.sdk.core.ad.reward.RewardVideoLoader of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.reward;

public class RewardVideoLoader {
}
