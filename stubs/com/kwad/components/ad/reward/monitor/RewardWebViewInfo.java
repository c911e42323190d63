// Stand-in for com.kwad.components.ad.reward.monitor.RewardWebViewInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.monitor;

public class RewardWebViewInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
