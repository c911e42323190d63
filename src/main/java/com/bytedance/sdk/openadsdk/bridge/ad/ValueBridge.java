/*
 * Publishes two read-only properties, an index under 263001 and a label under 263002. call()
 * ignores every code and returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class ValueBridge implements Bridge {
    private ValueSet valueCache;

    public abstract int getIndex();

    public abstract String getLabel();

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // Built from scratch rather than from a parent set, since this class implements Bridge
        // directly.
        gs builder = gs.a();
        builder.h(263001, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(ValueBridge.this.getIndex());
            }
        });
        builder.h(263002, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return ValueBridge.this.getLabel();
            }
        });
        ValueSet built = builder.m();
        this.valueCache = built;
        return built;
    }
    /**
     * Defaults that neither values() nor call() exposes.
     */
    public int getCode() { return 0; }
    public java.lang.String getMessage() { return null; }
}
