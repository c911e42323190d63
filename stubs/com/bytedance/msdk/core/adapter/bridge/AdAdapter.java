// Stand-in for com.bytedance.msdk.core.adapter.bridge.AdAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adapter.bridge;

/** An ad that the network rendered before it was delivered. */
public class AdAdapter extends com.bytedance.msdk.adapter.AdAdapterBase {
    public AdAdapter(com.bytedance.msdk.core.adapter.custom.base.AdBaseAdapter p0, com.bykv.vk.openvk.api.proto.Bridge p1) { }
    public void preRender() { }
}
