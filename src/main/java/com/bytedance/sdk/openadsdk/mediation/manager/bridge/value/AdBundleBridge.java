/*
 * Exposes an ad bundle to the bridge protocol: call() maps each id from 270001 to 270006 onto one
 * abstract query, such as isAvailable() or getAdInfos(), and returns its result cast to the
 * caller's type, while values() builds a value set once and keeps it. Subclasses handle their own
 * notification or playback ids first and then delegate here.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

import java.util.List;

public abstract class AdBundleBridge implements Bridge {
    private ValueSet cachedValues;

    public abstract boolean isAvailable();

    public abstract List<SdkInfoBridge> getSdkInfos();

    public abstract AdInfoBridge getAdInfo();

    public abstract List<AdInfoBridge> getAdInfos();

    public abstract List<AdInfoBridge> getPendingAdInfos();

    public abstract AdInfoBridge getDefaultAdInfo();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        switch (i) {
            case 270001:
                return (T) Boolean.class.cast(isAvailable());
            case 270002:
                return (T) getSdkInfos();
            case 270003:
                return (T) getPendingAdInfos();
            case 270004:
                return (T) getAdInfo();
            case 270005:
                return (T) getAdInfos();
            case 270006:
                return (T) getDefaultAdInfo();
            default:
                // Any id not listed above returns null, including the action ids that subclasses
                // handle before delegating.
                return null;
        }
    }

    @Override
    public ValueSet values() {
        // Filled on the first call and reused afterwards, so every later call returns the same
        // set.
        if (cachedValues != null) {
            return cachedValues;
        }

        return cachedValues = gs.a().m();
    }
}
