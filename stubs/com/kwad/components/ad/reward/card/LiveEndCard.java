// Stand-in for com.kwad.components.ad.reward.card.LiveEndCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class LiveEndCard {
    public LiveEndCard(com.kwad.components.ad.reward.RewardContext p0) { }
    public <R> R setLiveEndInfo(com.kwad.components.ad.reward.RewardContext p0, java.lang.Object p1, long p2) { return null; }
    public void initViews(java.lang.Object p0) { }
    public <R> R bind(com.kwad.components.ad.reward.card.CardModel p0) { return null; }
}
