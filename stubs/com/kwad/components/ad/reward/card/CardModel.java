// Stand-in for com.kwad.components.ad.reward.card.CardModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class CardModel {
    public com.kwad.sdk.core.response.model.AdTemplate getAdTemplate() { return null; }
}
