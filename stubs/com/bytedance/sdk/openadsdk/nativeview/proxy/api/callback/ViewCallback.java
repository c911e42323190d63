// Stand-in for com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback.ViewCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback;

public class ViewCallback {
    public ViewCallback(com.bykv.vk.openvk.api.proto.Bridge p0) { }
}
