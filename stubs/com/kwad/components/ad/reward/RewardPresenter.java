// Stand-in for com.kwad.components.ad.reward.RewardPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardPresenter {
    public void handleAdClick(int p0, android.content.Context p1, int p2, int p3) { }
}
