// Stand-in for com.bytedance.msdk.api.slot.AdInfo2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.slot;

public class AdInfo2 extends com.bytedance.msdk.api.request.AdInfo2 {
    public AdInfo2(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1) { }
}
