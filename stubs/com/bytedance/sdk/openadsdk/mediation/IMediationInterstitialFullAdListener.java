// Stand-in for com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationInterstitialFullAdListener {
    default void onAdShow() { }
    default void onAdVideoBarClick() { }
    default void onAdClose() { }
    default void onVideoComplete() { }
    default void onSkippedVideo() { }
    default void onAdOpened() { }
    default void onAdLeftApplication() { }
    default void onRenderSuccess() { }
    default void onVideoError(int p0, java.lang.String p1) { }
    default void onExtraEvent(android.os.Bundle p0) { }
}
