// Stand-in for com.kwad.components.ad.reward.check.RewardCheckMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.check;

public class RewardCheckMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
