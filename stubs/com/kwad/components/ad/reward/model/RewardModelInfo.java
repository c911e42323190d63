// Stand-in for com.kwad.components.ad.reward.model.RewardModelInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class RewardModelInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
