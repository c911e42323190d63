// Stand-in for com.anythink.interstitial.api.ATInterstitialExListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.api;

public interface ATInterstitialExListener {
    default void onDeeplinkCallback(java.lang.Object p0, boolean p1) { }
}
