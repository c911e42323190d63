// Stand-in for com.anythink.nativead.api.ATNativeNetworkListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public interface ATNativeNetworkListener {
    default void onNativeAdLoaded() {}
    default void onNativeAdLoadFail(com.anythink.core.api.AdError p0) {}
}
