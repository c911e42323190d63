// Stand-in for com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.interstitial;

public interface UBiXInterstitialAdListener {
    default void onAdLoadSucceed() {}
    default void onAdLoadFailed(com.evvolin.ssp.open.AdError p0) {}
    default void onAdExposed() {}
    default void onAdExposeFailed(com.evvolin.ssp.open.AdError p0) {}
    default void onAdClicked() {}
    default void onAdClosed() {}
}
