// Stand-in for com.bytedance.sdk.openadsdk.dialog.api.bridge.listener.DialogListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.dialog.api.bridge.listener;

public class DialogListener {
    public DialogListener(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
