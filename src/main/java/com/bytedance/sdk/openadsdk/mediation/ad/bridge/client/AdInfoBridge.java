/*
 * Fetches four text fields of an ad from a wrapped Bridge, each by its own id with an empty value
 * set, returning whatever String the bridge answers.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

public class AdInfoBridge {
    private final Bridge bridge;

    public AdInfoBridge(Bridge bridge) {
        // Stored as given with no default, so a null bridge makes every getter throw
        // NullPointerException.
        this.bridge = bridge;
    }

    public String getTitle() {
        BridgeValues valueSet = BridgeValues.create(0);
        return bridge.call(267001, valueSet.build(), String.class);
    }

    public String getDescription() {
        BridgeValues valueSet = BridgeValues.create(0);
        return bridge.call(267002, valueSet.build(), String.class);
    }

    public String getSource() {
        BridgeValues valueSet = BridgeValues.create(0);
        return bridge.call(267004, valueSet.build(), String.class);
    }

    public String getImageUrl() {
        BridgeValues valueSet = BridgeValues.create(0);
        return bridge.call(267003, valueSet.build(), String.class);
    }
}
