// Stand-in for com.kwad.components.ad.card.WebCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.card;

public class WebCard {
    public interface Callback {
        default void onCardDismissed() {}
        default void onBind() {}
        default void onCreate() {}
        default void onUnbind() {}
    }
    public void notifyRewardVerified() { }
    public <R> R setCloseListener(com.kwad.sdk.core.webview.jsbridge.listener.WebCardCloseListener p0) { return null; }
    public <R> R setLoadListener(java.lang.Object p0) { return null; }
    public <R> R setCallback(com.kwad.components.ad.reward.presenter.cards.WebCardPresenter p0) { return null; }
    public void detach() { }
    public void destroy() { }
    public void bind(android.widget.FrameLayout p0, java.lang.Object p1, com.kwad.sdk.core.response.model.AdTemplate p2, java.lang.Object p3, java.lang.Object p4) { }
}
