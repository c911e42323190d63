// Stand-in for com.kwad.components.ad.reward.card.OrderActions of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class OrderActions {
    public void onBuyClick() { }
    public void onIconClick() { }
    public void onTextAreaClick() { }
}
