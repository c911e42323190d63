// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface PlayableListener {
    default void onShow() {}
    default void onReady() {}
    default void onHide() {}
    default void onFinish() {}
    default void onStateChanged(boolean p0) {}
    default void onPause() {}
    default void onVisibilityChanged(boolean p0) {}
    default void onResume() {}
    default void onPlayComplete() {}
    default void onPlayError() {}
}
