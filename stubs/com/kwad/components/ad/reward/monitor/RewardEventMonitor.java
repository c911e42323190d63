// Stand-in for com.kwad.components.ad.reward.monitor.RewardEventMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.monitor;

public class RewardEventMonitor {
    public static void reportPlayStart(boolean p0, java.lang.Object p1, java.lang.Object p2) { }
    public static void reportPlayError(boolean p0, java.lang.Object p1, java.lang.Object p2, int p3, int p4) { }
}
