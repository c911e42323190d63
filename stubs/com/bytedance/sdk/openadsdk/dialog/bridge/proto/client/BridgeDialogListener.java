// Stand-in for com.bytedance.sdk.openadsdk.dialog.bridge.proto.client.BridgeDialogListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.dialog.bridge.proto.client;

public class BridgeDialogListener {
    public BridgeDialogListener(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
