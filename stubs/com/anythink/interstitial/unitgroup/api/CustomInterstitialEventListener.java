// Stand-in for com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    default void onDeeplinkCallback(boolean p0) {}
    default void onInterstitialAdVideoError(java.lang.String p0, java.lang.String p1) {}
    default void onInterstitialAdVideoStart() {}
    default void onInterstitialAdVideoEnd() {}
    default void onInterstitialAdClicked() {}
    default void onInterstitialAdShow() {}
    default void onInterstitialAdClose() {}
    default <R> R e() { return null; }
    default <R> R f() { return null; }
    default <R> R g() { return null; }
    default <R> R b(java.lang.String p0, java.lang.String p1) { return null; }
}
