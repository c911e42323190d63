// Stand-in for com.anythink.interstitial.event.InterstitialStatusCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.event;

public interface InterstitialStatusCallback {
    default void bind(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0, com.anythink.interstitial.event.InterstitialEventForwarder p1) { }
    default int getState() { return 0; }
    default <R> R getShowIndex() { return null; }
    default <R> R getSourceIndex() { return null; }
    default void onAdClicked(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
    default void onAdShown(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
    default void onAdClosed(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
    default <R> R getImpressionCount() { return null; }
    default <R> R getClickCount() { return null; }
    default void reset() { }
}
