/*
 * Signals a start event: call() runs onStart() for id 270007 and then delegates that id to
 * AdBundleBridge.call, which returns null for it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

public abstract class StartNotifyBridge extends AdBundleBridge {
    private ValueSet cachedValues6;

    public abstract void onStart();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        if (i == 270007) {
            onStart();
        }

        return super.call(i, values, returnType);
    }

    @Override
    public ValueSet values() {
        if (cachedValues6 != null) {
            return cachedValues6;
        }

        // Adds no keys of its own; the set is derived from the inherited one and cached in
        // cachedValues6.
        return cachedValues6 = gs.l(super.values()).m();
    }
}
