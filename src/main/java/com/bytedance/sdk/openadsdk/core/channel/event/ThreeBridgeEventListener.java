/*
 * Forwards method code 223200 to onThreeBridges with the bridges stored under keys 223201, 223202
 * and 223203, in that order, and always returns null.
 */
package com.bytedance.sdk.openadsdk.core.channel.event;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ThreeBridgeEventListener implements EventListener {

    @Override
    public ValueSet onEvent(int method, Result result) {
        // Any other code, or a null result or value set, is ignored without calling the hook.
        if (method == 223200 && result != null && result.values() != null) {
            ValueSet values = result.values();
            onThreeBridges(values.objectValue(223201, Bridge.class),
                    values.objectValue(223202, Bridge.class),
                    values.objectValue(223203, Bridge.class));
        }
        return null;
    }

    public void onThreeBridges(Bridge main, Bridge pair, Bridge lasted) {
    }
}
