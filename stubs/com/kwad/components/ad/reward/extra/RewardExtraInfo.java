// Stand-in for com.kwad.components.ad.reward.extra.RewardExtraInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.extra;

public class RewardExtraInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
