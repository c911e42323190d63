// Stand-in for com.bytedance.sdk.openadsdk.TTFullScreenVideoAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        default void onAdShow() { }
        default void onAdClick() { }
        default void onAdClose() { }
        default void onVideoComplete() { }
        default void onSkippedVideo() { }
    }
    default void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener p0) {}
    /**
     * Shows nothing in this stub, unlike the SDK, which plays the loaded full-screen video in the
     * given activity.
     */
    default void showFullScreenVideoAd(android.app.Activity p0) {}
    default void win(java.lang.Double p0) {}
    default void setPrice(java.lang.Double p0) {}
    default void loss(java.lang.Double p0, java.lang.String p1, java.lang.String p2) {}
    default void setDownloadListener(com.bytedance.sdk.openadsdk.TTAppDownloadListener p0) {}
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager getMediationManager() { return null; }
}
