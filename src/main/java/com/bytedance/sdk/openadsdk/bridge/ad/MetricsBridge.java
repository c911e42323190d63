/*
 * Publishes width, height, source, duration and a muted flag from abstract getters as keyed
 * entries of a value set that is built on first use and cached. call ignores every code and
 * returns null, so values() is the only way data leaves this bridge.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class MetricsBridge implements Bridge {

    private ValueSet cachedValues;

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        BridgeValues bridgeValues = BridgeValues.create();

        // Width is registered under 230002 and height under 230001, the reverse of their numeric
        // order.
        bridgeValues.put(230002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getWidth();
            }
        });

        bridgeValues.put(230001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getHeight();
            }
        });

        bridgeValues.put(230003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getSource();
            }
        });

        bridgeValues.put(230004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                // The double result is boxed to Double because get returns Object; isMuted below
                // is boxed to Boolean the same way.
                return getDuration();
            }
        });

        bridgeValues.put(230005, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isMuted();
            }
        });

        return cachedValues = bridgeValues.build();
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getSource();

    public abstract double getDuration();

    public abstract boolean isMuted();

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }
}
