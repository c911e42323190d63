// Stand-in for com.kwad.components.ad.reward.card.CardHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class CardHelper {
    public static com.kwad.components.ad.reward.card.CardModel createModel(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
}
