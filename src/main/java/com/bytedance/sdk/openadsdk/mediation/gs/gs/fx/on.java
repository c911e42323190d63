/*
 * Sends a single int over a Bridge at index 0 as call type 270025 and ignores any reply; a null
 * bridge is replaced by gs.d.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;

public class on {

    private final Bridge a;

    public on(Bridge bridge) {
        if (bridge == null) {
            bridge = com.bykv.fx.fx.fx.fx.gs.d;
        }
        this.a = bridge;
    }

    public void a(int value) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(1);
        values.e(0, value);
        a.call(270025, values.m(), Void.class);
    }
}
