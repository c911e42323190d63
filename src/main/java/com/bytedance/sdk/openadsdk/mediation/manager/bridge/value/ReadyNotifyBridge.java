/*
 * Lets the bridge signal readiness: call() runs onReady() for id 270007 and still passes that id
 * to AdBundleBridge.call, which returns null for it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

public abstract class ReadyNotifyBridge extends AdBundleBridge {
    private ValueSet cachedValues4;

    public abstract void onReady();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        if (i == 270007) {
            onReady();
        }

        return super.call(i, values, returnType);
    }

    @Override
    public ValueSet values() {
        if (cachedValues4 != null) {
            return cachedValues4;
        }

        // No keys are added here; the set derives from the inherited one and is kept in its own
        // cache field.
        return cachedValues4 = gs.l(super.values()).m();
    }
}
