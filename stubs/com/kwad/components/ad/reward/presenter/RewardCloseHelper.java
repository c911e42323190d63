// Stand-in for com.kwad.components.ad.reward.presenter.RewardCloseHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class RewardCloseHelper {
    public static <R> R close(com.kwad.components.ad.reward.RewardContext p0, boolean p1) { return null; }
}
