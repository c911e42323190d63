// Stand-in for com.kwad.components.ad.reward.presenter.RewardPageHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class RewardPageHelper {
    public static void showRewardPage(com.kwad.components.ad.reward.RewardContext p0) { }
}
