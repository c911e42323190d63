// Stand-in for com.bytedance.sdk.openadsdk.m.gs.u.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.gs.u;

public class gs extends com.bytedance.sdk.openadsdk.wrapper.params.AdSlotParams {
    public gs() { super(null); }
    /** The slot's ad type: this slot carries no settings, so none (0). */
    public int z() { return 0; }
}
