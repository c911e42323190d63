// Stand-in for com.anythink.nativead.api.ATNativeEventExListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public interface ATNativeEventExListener {
    default void onDeeplinkCallback(com.anythink.nativead.api.ATNativeAdView p0, com.anythink.core.api.ATAdInfo p1, boolean p2) {}
    default void onAdImpressed(com.anythink.nativead.api.ATNativeAdView p0, com.anythink.core.api.ATAdInfo p1) {}
    default void onAdClicked(com.anythink.nativead.api.ATNativeAdView p0, com.anythink.core.api.ATAdInfo p1) {}
    default void onAdVideoStart(com.anythink.nativead.api.ATNativeAdView p0) {}
    default void onAdVideoEnd(com.anythink.nativead.api.ATNativeAdView p0) {}
    default void onAdVideoProgress(com.anythink.nativead.api.ATNativeAdView p0, int p1) {}
}
