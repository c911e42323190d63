// Stand-in for com.kwad.components.ad.card.LandingPageCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.card;

public class LandingPageCard {
    public interface Callback {
        default void onPageClosed() {}
        default void onBind() {}
        default void onCreate() {}
        default void onUnbind() {}
    }
    public void show() { }
    public <R> R setCallback(com.kwad.components.ad.reward.presenter.cards.LandingPagePresenter p0) { return null; }
    public <R> R setCloseListener(com.kwad.sdk.core.webview.jsbridge.listener.WebCardCloseListener p0) { return null; }
    public static class VisibilityListener {
        public void onVisibilityChanged(boolean p0) {}
    }
    public <R> R load() { return null; }
    public <R> R setVisibilityListener(com.kwad.components.ad.card.LandingPageCard.VisibilityListener p0) { return null; }
    public void bind(android.widget.FrameLayout p0, java.lang.Object p1, com.kwad.sdk.core.response.model.AdTemplate p2) { }
    public <R> R setPageData(java.lang.Object p0) { return null; }
}
