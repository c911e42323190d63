/*
 * Reads twelve int values and one map from a wrapped Bridge; each getter sends an empty value set
 * under its own numeric id and returns the answer. The ids match those AdStatsHandler.call
 * dispatches on. So when an AdStatsHandler is behind it, getWidth (271027) yields getClickCount
 * and getExtras (271034) yields getStats. MediationAdHandler builds one from the Bridge in slot 5
 * of a registerViews call.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

public class AdConfigBridge {
    private final Bridge bridge;

    public AdConfigBridge(Bridge bridge) {
        // A null bridge is replaced by BridgeValues.defaultBridge, so no getter needs its own null
        // check.
        this.bridge = bridge == null ? BridgeValues.defaultBridge : bridge;
    }

    public int getWidth() {
        // The answer comes back boxed and is unboxed to int, so a null answer from the bridge
        // throws NullPointerException here and in each int getter below.
        return bridge.call(271027, BridgeValues.create(0).build(), int.class);
    }

    public int getHeight() {
        return bridge.call(271021, BridgeValues.create(0).build(), int.class);
    }

    public int getType() {
        return bridge.call(271022, BridgeValues.create(0).build(), int.class);
    }

    public int getStatus() {
        return bridge.call(271031, BridgeValues.create(0).build(), int.class);
    }

    public int getCount() {
        return bridge.call(271030, BridgeValues.create(0).build(), int.class);
    }

    public int getDuration() {
        return bridge.call(271025, BridgeValues.create(0).build(), int.class);

    }

    public int getIndex() {
        return bridge.call(271024, BridgeValues.create(0).build(), int.class);
    }

    public int getLevel() {
        return bridge.call(271029, BridgeValues.create(0).build(), int.class);
    }

    public int getOrder() {
        return bridge.call(271026, BridgeValues.create(0).build(), int.class);
    }

    public int getTimeout() {
        return bridge.call(271023, BridgeValues.create(0).build(), int.class);
    }

    public int getCode() {
        return bridge.call(271032, BridgeValues.create(0).build(), int.class);
    }

    public Map<String, Integer> getExtras() {
        // The raw Map is returned under an unchecked conversion, so its keys and values are never
        // checked to be String and Integer.
        return bridge.call(271034, BridgeValues.create(0).build(), Map.class);
    }

    public int getFlags() {
        return bridge.call(271028, BridgeValues.create(0).build(), int.class);
    }
    public <R> R bridge() { return null; }
}
