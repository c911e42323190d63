// Stand-in for com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback.ListenerBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback;

public class ListenerBridge {
    public ListenerBridge(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
