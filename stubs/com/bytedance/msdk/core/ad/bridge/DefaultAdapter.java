// Stand-in for com.bytedance.msdk.core.ad.bridge.DefaultAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.ad.bridge;

public class DefaultAdapter extends com.bytedance.msdk.adapter.AdAdapterBase {
    public DefaultAdapter(android.content.Context p0, com.bytedance.msdk.core.ad.loader.adapter.AdBaseAdapter p1, com.bykv.vk.openvk.api.proto.Bridge p2) { }
}
