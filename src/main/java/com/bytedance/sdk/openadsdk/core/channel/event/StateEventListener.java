/*
 * Turns two state method codes into hook calls. Code 223100 passes the boolean under key 223101 to
 * onStateChanged, and code 223110 calls onStateReset without reading the result.
 */
package com.bytedance.sdk.openadsdk.core.channel.event;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class StateEventListener implements EventListener {
    @Override
    public ValueSet onEvent(int method, Result result) {
        switch (method) {
            case 223100:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    onStateChanged(values.booleanValue(223101));
                }
                break;
            case 223110:
                onStateReset();
                break;
            default:
                break;
        }
        return null;
    }

    public void onStateReset() {
    }

    public void onStateChanged(boolean isEnabled) {
    }
}
