// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.CloseListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface CloseListener {
    default void onClose() {}
}
