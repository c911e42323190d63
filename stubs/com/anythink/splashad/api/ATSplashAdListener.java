// Stand-in for com.anythink.splashad.api.ATSplashAdListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    default void onAdLoaded(boolean p0) {}
    default void onAdLoadTimeout() {}
    default void onNoAdError(com.anythink.core.api.AdError p0) {}
    default void onAdShow(com.anythink.core.api.ATAdInfo p0) {}
    default void onAdDismiss(com.anythink.core.api.ATAdInfo p0, com.anythink.splashad.api.ATSplashAdExtraInfo p1) {}
    default void onAdClick(com.anythink.core.api.ATAdInfo p0) {}
}
