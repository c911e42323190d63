// Stand-in for com.bytedance.msdk.personalads.PanglePrivacyConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.personalads;

public class PanglePrivacyConfig {
    public boolean isLimitPersonalAds() { return false; }
    public void update(com.bykv.vk.openvk.api.proto.ValueSet p0) { }
}
