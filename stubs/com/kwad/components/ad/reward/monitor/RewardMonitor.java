// Stand-in for com.kwad.components.ad.reward.monitor.RewardMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.monitor;

public class RewardMonitor {
    public static void reportCallClick(boolean p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
}
