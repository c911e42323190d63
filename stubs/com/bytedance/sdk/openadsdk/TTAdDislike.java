// Stand-in for com.bytedance.sdk.openadsdk.TTAdDislike of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    class DislikeInteractionCallback {
    }
    default void showDislikeDialog() {}
    default void setDislikeInteractionCallback(com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback p0) {}
    default boolean isShowing() { return false; }
}
