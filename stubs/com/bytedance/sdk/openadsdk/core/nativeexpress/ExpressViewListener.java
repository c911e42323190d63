// Stand-in for com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressViewListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public interface ExpressViewListener {
    default void onResume() {}
    default void onDestroy() {}
    default void onPause() {}
    default void onDismiss() {}
    default void onTouch(float p0, float p1, float p2, float p3, int p4) {}
    default void onRenderStart() {}
    default void onVisibilityChanged(boolean p0) {}
}
