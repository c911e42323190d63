// Stand-in for com.evvolin.ssp.open.splash.UBiXSplashAdListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.splash;

public interface UBiXSplashAdListener {
    default void onAdLoadSucceed() {}
    default void onAdResponseSucceed() {}
    default void onAdExposed() {}
    default void onAdLoadFailed(com.evvolin.ssp.open.AdError p0) {}
    default void onAdExposeFailed(com.evvolin.ssp.open.AdError p0) {}
    default void onAdClicked() {}
    default void onAdSkipped() {}
    default void onAdClosed() {}
}
