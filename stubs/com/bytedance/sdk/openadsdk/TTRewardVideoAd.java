// Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
    default void setRewardAdInteractionListener(com.bytedance.sdk.openadsdk.ad.bridge.RewardAdInteractionListener p0) {}
    /**
     * Shows nothing in this stub, unlike the SDK, which plays the loaded rewarded video in the
     * given activity.
     */
    default void showRewardVideoAd(android.app.Activity p0) {}
    default void setSecondRewardAdInteractionListener(com.bytedance.sdk.openadsdk.ad.bridge.RewardAdInteractionListener p0) {}
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager getMediationManager() { return null; }
    default void win(java.lang.Double p0) {}
    default void setPrice(java.lang.Double p0) {}
    default java.util.Map<java.lang.String, java.lang.Object> getMediaExtraInfo() { return null; }
    default void loss(java.lang.Double p0, java.lang.String p1, java.lang.String p2) {}
    default void setDownloadListener(com.bytedance.sdk.openadsdk.TTAppDownloadListener p0) {}
}
