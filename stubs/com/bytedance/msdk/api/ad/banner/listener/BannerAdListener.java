// Stand-in for com.bytedance.msdk.api.ad.banner.listener.BannerAdListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.ad.banner.listener;

public interface BannerAdListener {
    default void onAdDismissed() {}
    default void onAdShown(android.view.View p0) {}
    default void onAdClicked(android.view.View p0) {}
    default void onAdError(com.bytedance.msdk.api.AdError p0) {}
}
