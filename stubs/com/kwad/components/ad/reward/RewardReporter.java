// Stand-in for com.kwad.components.ad.reward.RewardReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardReporter {
    public static void report(int p0, com.kwad.components.ad.reward.RewardContext p1) { }
}
