/*
 * Sends JSON configuration operations over a Bridge, one call id per method: setConfig uses
 * 144101, getConfig 144102, addConfig 144103, removeConfig 144104 and clearConfig 144105.
 * Arguments travel by position, with the JSONObject at index 0 when there is one. Only getConfig
 * asks for a JSONObject result; the others ask for Void.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.emitter;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

import org.json.JSONObject;

public class ConfigEmitter {
    private final Bridge bridge;

    public ConfigEmitter(Bridge bridge) {
        // A null argument is replaced by the static gs.d bridge.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public JSONObject getConfig() {
        gs valueBox = gs.b(0);

        return bridge.call(144102, valueBox.m(), JSONObject.class);
    }

    public void setConfig(JSONObject config) {
        gs valueBox = gs.b(1);
        valueBox.h(0, config);

        bridge.call(144101, valueBox.m(), Void.class);
    }

    public void clearConfig() {
        gs valueBox = gs.b(0);

        bridge.call(144105, valueBox.m(), Void.class);
    }

    public void addConfig(JSONObject config) {
        gs valueBox = gs.b(1);
        valueBox.h(0, config);

        bridge.call(144103, valueBox.m(), Void.class);
    }

    public void removeConfig(JSONObject config) {
        gs valueBox = gs.b(1);
        valueBox.h(0, config);

        bridge.call(144104, valueBox.m(), Void.class);
    }
}
