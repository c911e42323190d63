/*
 * Sends a single destroy call, id 270012 with no arguments, through a wrapped Bridge, using
 * BridgeValues.defaultBridge when the given one is null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

public class AdLifecycleBridge {
    private final Bridge bridge;

    public AdLifecycleBridge(Bridge bridge) {
        this.bridge = bridge == null ? BridgeValues.defaultBridge : bridge;
    }

    public void destroy() {
        BridgeValues valueSet = BridgeValues.create(0);
        bridge.call(270012, valueSet.build(), Void.class);
    }
}
