/*
 * Answers metadata queries that arrive through the bridge, calling the abstract accessor that
 * matches each id and returning its result. Only the id selects the accessor, and unknown ids get
 * null. MediationAdHandler exposes a subclass of this class lazily, under key 268101 of its
 * values().
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.host;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/**
 * Host-side ad metadata bridge: dispatches incoming calls by id to the abstract accessors below.
 */
public abstract class AdMetaHandler implements Bridge {

    private ValueSet valueSet;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 271035:
                // The cast to T is unchecked, so a caller whose returnType does not match the
                // accessor's type fails with ClassCastException at its own assignment, not here.
                return (T) getCodeId();
            case 271036:
                return (T) getRequestId();
            case 271037:
                // The primitive long is autoboxed to Long before the unchecked cast to T.
                return (T) Long.class.cast(getTimestamp());
            case 271038:
                return (T) getMessage();
            case 271041:
                return (T) getUserId();
            case 271040:
                return (T) getAppId();
            case 271042:
                return (T) getParams();
            case 271039:
                return (T) getHeaders();
            case 271047:
                return (T) getToken();
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // The set is created once, holds no entries, and is cached for every later call.
        if (null != this.valueSet) {
            return this.valueSet;
        }
        this.valueSet = BridgeValues.create().build();
        return this.valueSet;
    }

    public abstract String getCodeId();

    public abstract String getRequestId();

    public abstract String getAppId();

    public abstract String getUserId();

    public abstract String getToken();

    public abstract String getMessage();

    public abstract long getTimestamp();

    public abstract Map<String, Object> getParams();

    public abstract Map<String, String> getHeaders();

}
