/*
 * Sends start, event and stop notifications through a wrapped Bridge, falling back to
 * BridgeValues.defaultBridge when given null. AdActionHandler creates one from the Bridge in slot
 * 0 of a 270033 call and hands it to setListener.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Forwards ad events over a {@link Bridge}, each call identified by its numeric id.
 */
public class AdEventBridge {
    private final Bridge bridge;

    public AdEventBridge(Bridge bridge) {
        this.bridge = bridge == null ? BridgeValues.defaultBridge : bridge;
    }

    public void notifyStart() {
        BridgeValues valueSet = BridgeValues.create(0);
        bridge.call(268014, valueSet.build(), Void.class);
    }

    public void notifyEvent(final int type, String desc) {
        // The type goes in slot 0 and the description in slot 1; passing Void.class discards any
        // answer.
        BridgeValues valueSet = BridgeValues.create(2);
        valueSet.putInt(0, type);
        valueSet.putString(1, desc);
        bridge.call(268013, valueSet.build(), Void.class);
    }

    public void notifyStop() {
        BridgeValues valueSet = BridgeValues.create(0);
        bridge.call(268015, valueSet.build(), Void.class);
    }
}
