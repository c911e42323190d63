// Stand-in for com.dalrilor.ad.internal.AdCallback of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public interface AdCallback {
    default void onAdClicked() {}
    default void onAdShown() {}
    default void onVideoStarted() {}
    default void onAdClosed() {}
    default void onVideoCompleted() {}
    default void onVideoSkipped() {}
    default void onRewarded(java.lang.String p0, int p1) {}
    default void onExpireTimeUpdated(long p0) {}
    default void onAppEvent(java.lang.String p0, java.lang.String p1) {}
    default void onAdFailedToLoad(int p0) {}
    default void onAdLoaded(com.dalrilor.ad.internal.request.AdRequestData p0) {}
}
