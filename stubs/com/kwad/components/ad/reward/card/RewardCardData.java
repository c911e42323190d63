// Stand-in for com.kwad.components.ad.reward.card.RewardCardData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class RewardCardData {
    public com.kwad.sdk.core.response.model.AdTemplate getAdTemplate() { return null; }
}
