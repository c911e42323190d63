/*
 * Exposes a single keyed entry whose getter returns the subclass's list of ValueBridgeWrapper
 * items. The value set is built once and cached, and call handles no codes and returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

public abstract class ItemListBridge implements Bridge {

    private ValueSet cachedValues;

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        BridgeValues bridgeValues = BridgeValues.create();
        bridgeValues.put(243001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                // Invoked each time key 243001 is read, so the list reflects the subclass's state
                // at that moment.
                return getItemList();
            }
        });

        return cachedValues = bridgeValues.build();
    }

    public abstract List<ValueBridgeWrapper> getItemList();

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }
}
