// Stand-in for com.kwad.components.ad.reward.RewardAdHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardAdHelper {
    public static boolean isEndCardAd(java.lang.Object p0) { return false; }
}
