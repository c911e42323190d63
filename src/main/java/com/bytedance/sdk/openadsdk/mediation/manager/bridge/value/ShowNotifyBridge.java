/*
 * Signals that an ad was shown: call() runs onShown() for id 270007 and then hands the same id to
 * AdBundleBridge.call, whose default branch returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

public abstract class ShowNotifyBridge extends AdBundleBridge {
    private ValueSet cachedValues7;

    public abstract void onShown();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        if (i == 270007) {
            onShown();
        }

        return super.call(i, values, returnType);
    }

    @Override
    public ValueSet values() {
        if (cachedValues7 != null) {
            return cachedValues7;
        }

        // Adds no keys of its own; the set is derived from the inherited one and cached in
        // cachedValues7.
        return cachedValues7 = gs.l(super.values()).m();
    }
}
