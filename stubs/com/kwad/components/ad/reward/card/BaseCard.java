// Stand-in for com.kwad.components.ad.reward.card.BaseCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class BaseCard {
    protected void bindData(com.kwad.components.ad.reward.card.RewardCardData p0) {}
    protected void bind(com.kwad.components.ad.reward.card.CardModel p0) {}
    protected void updateCardWidth(boolean p0) {}
    protected android.view.View root;
}
