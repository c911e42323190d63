/*
 * Publishes SDK settings (version, app key, region, timeout and channel) as a value set keyed
 * 271001 to 271005, each key paired with a ValueGetter over one abstract getter. call() answers no
 * ids and always returns null, and values() builds the set once and caches it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

public abstract class SdkInfoBridge implements Bridge {
    private ValueSet cachedValues;

    public abstract String getSdkVersion();

    public abstract String getAppKey();

    public abstract String getRegion();

    public abstract int getTimeoutMillis();

    public abstract String getChannel();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        return null;
    }

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        gs bridgeValues = gs.a();
        bridgeValues.h(271001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getSdkVersion();
            }
        });
        bridgeValues.h(271002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAppKey();
            }
        });
        bridgeValues.h(271003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getRegion();
            }
        });
        // getTimeoutMillis() returns an int that get() boxes to an Integer; the number passes
        // through without any unit conversion here.
        bridgeValues.h(271004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getTimeoutMillis();
            }
        });
        bridgeValues.h(271005, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getChannel();
            }
        });
        // Stored before it is returned, so later values() calls reuse the same set and never
        // register the five getters again.
        return cachedValues = bridgeValues.m();
    }
}
