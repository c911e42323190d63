// Stand-in for com.kwad.components.ad.reward.card.BaseDialog2 of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class BaseDialog2 {
    public void bind(com.kwad.components.ad.reward.card.CardModel p0) {}
    public android.view.ViewGroup getRootView() { return null; }
    public void bindData(com.kwad.components.ad.reward.card.RewardCardData p0) {}
    public android.view.ViewGroup getCardRoot() { return null; }
}
