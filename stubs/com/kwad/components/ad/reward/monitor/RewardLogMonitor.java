// Stand-in for com.kwad.components.ad.reward.monitor.RewardLogMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.monitor;

public class RewardLogMonitor {
    public static void logPlayError(boolean p0, java.lang.Object p1) { }
}
