// Stand-in for com.bytedance.sdk.openadsdk.dislike.proxy.api.callback.BridgeDialogListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.dislike.proxy.api.callback;

public class BridgeDialogListener implements com.bytedance.sdk.openadsdk.dislike.bridge.client.listener.BridgeDialogListener {
    public BridgeDialogListener(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
