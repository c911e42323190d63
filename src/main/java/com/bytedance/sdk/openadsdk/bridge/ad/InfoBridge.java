/*
 * Exposes eight getters for strings and a header map as keyed entries of a value set, built on the
 * first values() call and cached for later calls. Each entry holds a getter that calls the
 * matching abstract method, so the subclass supplies the data and it is read at lookup rather than
 * stored at build time. call handles no codes and returns null, so data only flows outward through
 * values().
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public abstract class InfoBridge implements Bridge {

    /**
     * Null until values() first runs; after that the same set is reused.
     */
    private ValueSet cachedValues;

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }
        BridgeValues bridgeValues = BridgeValues.create();
        bridgeValues.put(250001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDescription();
            }
        });
        bridgeValues.put(250002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getImageUrl();
            }
        });
        bridgeValues.put(250003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getVersion();
            }
        });
        bridgeValues.put(250004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAppName();
            }
        });
        // Keys are added out of numeric order: 250006 (headers) goes in before 250005 (package
        // name), and each key still maps to its own getter.
        bridgeValues.put(250006, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getHeaders();
            }
        });
        bridgeValues.put(250005, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getPackageName();
            }
        });
        bridgeValues.put(250007, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getTitle();
            }
        });
        bridgeValues.put(250008, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getPrivacyUrl();
            }
        });
        return cachedValues = bridgeValues.build();
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getVersion();

    public abstract Map<String, String> getHeaders();

    public abstract String getPackageName();

    public abstract String getAppName();

    public abstract String getPrivacyUrl();

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }
}
