// Stand-in for com.bytedance.sdk.openadsdk.CSJSplashAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface CSJSplashAd {
    default void setSplashAdListener(com.bytedance.sdk.openadsdk.ad.bridge.SplashAdListener p0) {}
    default void win(java.lang.Double p0) {}
    default void setPrice(java.lang.Double p0) {}
    default void loss(java.lang.Double p0, java.lang.String p1, java.lang.String p2) {}
    default void setDownloadListener(com.bytedance.sdk.openadsdk.TTAppDownloadListener p0) {}
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager getMediationManager() { return null; }
    default android.view.View getSplashView() { return null; }
    default void hideSkipButton() {}
}
