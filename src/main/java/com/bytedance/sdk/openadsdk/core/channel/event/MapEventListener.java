/*
 * Answers only method code 223901. It reads a map from key 223902, passes it through transformMap,
 * and returns a new ValueSet with the transformed map under that same key.
 */
package com.bytedance.sdk.openadsdk.core.channel.event;

import com.bykv.api.bridge.value.impl.BridgeValues;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public class MapEventListener implements EventListener {
    @Override
    public ValueSet onEvent(int method, Result result) {
        if (method != 223901
                || result == null
                || result.values() == null) {
            return null;
        }
        ValueSet values = result.values();
        Map<String, Object> map = transformMap(values.objectValue(223902, Map.class));
        BridgeValues vs = BridgeValues.create();
        vs.put(223902, map);
        return vs.build();
    }

    /**
     * By default this returns null, so the reply holds null under key 223902 unless a subclass
     * overrides it.
     */
    protected Map <String, Object> transformMap(Map <String, Object> use) {
        return null;
    }
}
