// Stand-in for com.kwad.components.ad.reward.monitor.RewardMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.monitor;

public class RewardMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
