// Stand-in for com.kwad.components.ad.reward.card.BaseCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.card;

public class BaseCard {
    protected void bindData(com.kwad.components.ad.reward.card.RewardCardData p0) {}
    protected void bind(com.kwad.components.ad.reward.card.CardModel p0) {}
    protected void updateCardWidth(boolean p0) {}
    protected android.view.ViewGroup root;

    /** Inflates the ViewStub stubId under parent if it is still there, else finds the view rootId, and keeps it as root. */
    protected void inflateStub(android.view.ViewGroup parent, int stubId, int rootId) {
        if (parent == null) return;
        android.view.View stub = parent.findViewById(stubId);
        android.view.View view = stub instanceof android.view.ViewStub ? ((android.view.ViewStub) stub).inflate() : parent.findViewById(rootId);
        root = view instanceof android.view.ViewGroup ? (android.view.ViewGroup) view : null;
    }
}
