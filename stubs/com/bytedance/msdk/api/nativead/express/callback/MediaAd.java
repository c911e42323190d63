// Stand-in for com.bytedance.msdk.api.nativead.express.callback.MediaAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.nativead.express.callback;

public interface MediaAd extends com.bytedance.msdk.api.ad.banner.listener.BannerAdListener {
    default void onAdShow(android.view.View p0) {}
    default void onRenderFail(com.bytedance.msdk.api.AdError p0) {}
    default void onAdClicked(android.view.View p0) {}
    default void onAdClosed() {}
    /** The banner's events, under their listener names. */
    @Override
    default void onAdShown(android.view.View p0) { onAdShow(p0); }
    @Override
    default void onAdDismissed() { onAdClosed(); }
    @Override
    default void onAdError(com.bytedance.msdk.api.AdError p0) { onRenderFail(p0); }
}
