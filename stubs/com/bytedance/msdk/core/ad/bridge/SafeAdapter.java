// Stand-in for com.bytedance.msdk.core.ad.bridge.SafeAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.ad.bridge;

public class SafeAdapter extends com.bytedance.msdk.adapter.AdAdapterBase {
    public SafeAdapter(com.bytedance.msdk.core.ad.loader.adapter.AdBaseAdapter p0, com.bykv.vk.openvk.api.proto.Bridge p1) { }
}
