// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface MediationAdDislike {
    default <R> R setDislikeCallback(com.bytedance.sdk.openadsdk.mediation.adapter.DislikeCallbackBridge p0) { return null; }
    default void showDislikeDialog() { }
    default void show() {}
    default void setCallback(com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback p0) {}
}
