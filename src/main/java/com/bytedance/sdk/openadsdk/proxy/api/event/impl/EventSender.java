/*
 * Sends start and stop reports through a Bridge. Each report is a call with a fixed code, a value
 * set from gs.b(0) and Void.class as the result type, and the result is discarded.
 */
package com.bytedance.sdk.openadsdk.proxy.api.event.impl;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

public class EventSender {
    private final Bridge bridge;

    public EventSender(Bridge bridge) {
        // A null bridge is replaced once here with gs.d, and since the field is final, both report
        // methods use whatever is chosen at this point.
        this.bridge = bridge == null ? gs.d : bridge;
    }

    public void reportStart() {
        gs values = gs.b(0);
        bridge.call(171102, values.m(), Void.class);
    }

    public void reportStop() {
        gs values = gs.b(0);
        bridge.call(171101, values.m(), Void.class);
    }
}
