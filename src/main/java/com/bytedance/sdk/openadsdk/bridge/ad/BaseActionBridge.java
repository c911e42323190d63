/*
 * Maps two incoming call codes to abstract event handlers and answers every call with null. Its
 * value set holds no entries and is built once, then cached.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class BaseActionBridge implements Bridge {

    private ValueSet cachedValues;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Any other code falls through silently to the null return.
        if (i == 222101) {
            handleFirstEvent();
        } else if (i == 222102) {
            handleSecondEvent();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        BridgeValues bridgeValues = BridgeValues.create();

        return cachedValues = bridgeValues.build();
    }

    public abstract void handleFirstEvent();

    public abstract void handleSecondEvent();
}
