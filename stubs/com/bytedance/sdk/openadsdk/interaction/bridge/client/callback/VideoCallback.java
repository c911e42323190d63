// Stand-in for com.bytedance.sdk.openadsdk.interaction.bridge.client.callback.VideoCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.interaction.bridge.client.callback;

public interface VideoCallback {
    default void onAdShow(android.view.View p0, int p1) { }
    default void onAdClicked(android.view.View p0, int p1) { }
    default void onRenderSuccess(android.view.View p0, float p1, float p2) { }
}
