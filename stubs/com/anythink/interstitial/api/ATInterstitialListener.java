// Stand-in for com.anythink.interstitial.api.ATInterstitialListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.api;

public interface ATInterstitialListener {
    default void onInterstitialAdShow(com.anythink.core.common.callback.InterstitialAdInfo p0) { }
    default void onInterstitialAdLoadFail(com.anythink.core.api.AdError p0) {}
    default void onInterstitialAdLoaded() {}
    default void onInterstitialAdShow(com.anythink.core.api.ATAdInfo p0) {}
    default void onInterstitialAdClose(com.anythink.core.api.ATAdInfo p0) {}
    default void onInterstitialAdClicked(com.anythink.core.api.ATAdInfo p0) {}
    default void onInterstitialAdVideoStart(com.anythink.core.api.ATAdInfo p0) {}
    default void onInterstitialAdVideoEnd(com.anythink.core.api.ATAdInfo p0) {}
    default void onInterstitialAdVideoError(com.anythink.core.api.AdError p0) {}
}
