// Stand-in for com.bytedance.sdk.openadsdk.core.listener.LifecycleListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.listener;

public interface LifecycleListener {
    default void onShow() {}
    default void onHide() {}
}
