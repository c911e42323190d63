/*
 * Receives calls from the other side of the bridge and turns two ids into abstract callbacks:
 * 270033 installs an event listener and 270032 dismisses. Every call returns null, and unknown ids
 * are ignored.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.host;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdEventBridge;

/**
 * Host-side action bridge: dispatches incoming calls by id to the abstract methods below.
 */
public abstract class AdActionHandler implements Bridge {
    private ValueSet valueSet;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 270033:
                ValueSet args = valueSet;
                // The listener bridge is read from slot 0; if it is null, AdEventBridge falls back
                // to BridgeValues.defaultBridge.
                Bridge bridge = args.h(0, Bridge.class);
                setListener(new AdEventBridge(bridge));
                break;
            case 270032:
                dismiss();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // The set is built once on first use and cached, so later calls return the same empty set.
        if (null != this.valueSet) {
            return this.valueSet;
        }
        this.valueSet = BridgeValues.create().build();
        return this.valueSet;
    }

    public abstract void dismiss();

    public abstract void setListener(AdEventBridge listener);
}
