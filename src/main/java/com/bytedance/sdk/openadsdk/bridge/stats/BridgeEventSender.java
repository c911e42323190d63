/*
 * Sends an event id and a field map through a Bridge under code 100101, falling back to gs.d when
 * no bridge is given.
 */
package com.bytedance.sdk.openadsdk.bridge.stats;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

public class BridgeEventSender {
    private final Bridge bridge;

    public BridgeEventSender(Bridge bridge) {
        this.bridge = bridge != null ? bridge : gs.d;
    }

    public void sendEvent(int i, Map<String, Object> map) {
        // Two slots: slot 0 holds the event id and slot 1 holds the map.
        gs builder = gs.b(2);
        builder.e(0, i);
        builder.h(1, map);
        bridge.call(100101, builder.m(), Void.class);
    }

}
