// Stand-in for com.kwad.components.ad.reward.data.event.RewardEventInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.data.event;

public class RewardEventInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
