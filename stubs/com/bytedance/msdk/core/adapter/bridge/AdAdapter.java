// Stand-in for com.bytedance.msdk.core.adapter.bridge.AdAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adapter.bridge;

public class AdAdapter {
    public AdAdapter(com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter p0, com.bykv.vk.openvk.api.proto.Bridge p1) { }
    public void preRender() { }
}
