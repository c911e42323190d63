// Stand-in for com.kwad.components.ad.reward.data.RewardDataInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.data;

public class RewardDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
