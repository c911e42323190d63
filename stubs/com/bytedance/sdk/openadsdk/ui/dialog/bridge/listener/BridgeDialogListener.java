// Stand-in for com.bytedance.sdk.openadsdk.ui.dialog.bridge.listener.BridgeDialogListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ui.dialog.bridge.listener;

public interface BridgeDialogListener {
}
