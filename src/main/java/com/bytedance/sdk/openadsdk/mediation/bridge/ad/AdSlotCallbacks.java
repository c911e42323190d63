/*
 * Sends two control calls for a slot over a Bridge and reads no reply. release sends 270032, and
 * setListener sends 270033 with the AdEventBridge attached, so the other side can call back into
 * its hooks.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

public class AdSlotCallbacks {

    private final Bridge bridge;

    public AdSlotCallbacks(Bridge bridge) {
        this.bridge = bridge;
    }

    public void release() {
        gs builder = gs.b(0);
        this.bridge.call(270032, builder.m(), Void.class);
    }

    public void setListener(AdEventBridge adEventBridge) {
        gs builder = gs.b(1);
        builder.h(0, adEventBridge);
        this.bridge.call(270033, builder.m(), Void.class);
    }
}
