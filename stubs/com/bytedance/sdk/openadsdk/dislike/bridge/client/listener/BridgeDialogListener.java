// Stand-in for com.bytedance.sdk.openadsdk.dislike.bridge.client.listener.BridgeDialogListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.dislike.bridge.client.listener;

public interface BridgeDialogListener extends com.bytedance.sdk.openadsdk.ui.dialog.bridge.listener.BridgeDialogListener {
    default void onSelected(int p0, java.lang.String p1, boolean p2) { }
}
