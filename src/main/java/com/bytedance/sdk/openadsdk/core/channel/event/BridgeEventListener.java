/*
 * Dispatches bridge callbacks by numeric method code to empty hooks that subclasses override.
 * onEvent reads the Result's ValueSet, pulls Bridge objects and integers out of it under fixed
 * keys, and calls the matching hook. Every case except the reset code does nothing when the result
 * or its values are null.
 */
package com.bytedance.sdk.openadsdk.core.channel.event;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class BridgeEventListener implements EventListener {
    @Override
    public ValueSet onEvent(int method, Result result) {
        switch (method) {
            case 223601:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    // The two bridges come from keys 223201 and 223203, the same keys
                    // ThreeBridgeEventListener reads for its first and third bridge.
                    onPair(values.objectValue(223201, Bridge.class), values.objectValue(223203, Bridge.class));
                }
                break;
            case 223602:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    // The Integer under key 223608 must be present, because intValue() is called
                    // on it without a null check. The same holds for onChanged below.
                    onProgress(values.objectValue(223607, Bridge.class), values.objectValue(223608, Integer.class).intValue());
                }
                break;
            case 223603:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    onChanged(values.objectValue(223607, Bridge.class), values.objectValue(223608, Integer.class).intValue());
                }
                break;
            case 223604:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    onPrepared(values.objectValue(223607, Bridge.class));
                }
                break;
            case 223605:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    onCompleted(values.objectValue(223607, Bridge.class));
                }
                break;
            case 223606:
                if (result != null && result.values() != null) {
                    ValueSet values = result.values();
                    onError(values.objectValue(223607, Bridge.class));
                }
                break;
            case 223600:
                // The reset code needs no payload, so it runs even when result is null.
                onReset();
                break;
            default:
                break;
        }
        return null;
    }

    public void onReset() {
    }

    public void onPrepared(Bridge bridge) {
    }

    public void onProgress(Bridge bridge, int progress) {
    }

    public void onPair(Bridge primary, Bridge secondary) {
    }

    public void onCompleted(Bridge bridge) {
    }

    public void onChanged(Bridge bridge, int changed) {
    }

    public void onError(Bridge bridge) {
    }
}
