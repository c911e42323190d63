// Stand-in for com.bytedance.msdk.core.bridge.extra.BridgeAdWrapper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.bridge.extra;

public class BridgeAdWrapper extends com.bytedance.msdk.base.AdAdapterBase {
    public BridgeAdWrapper(android.content.Context p0, com.bytedance.msdk.core.mediation.bridge.adapter.AdBaseAdapter p1, com.bykv.vk.openvk.api.proto.Bridge p2) { }
}
