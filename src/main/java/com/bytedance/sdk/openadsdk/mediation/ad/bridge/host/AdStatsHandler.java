/*
 * Answers counter queries that arrive through the bridge. Each id maps to one abstract int
 * accessor whose result is boxed to Integer, 271034 returns the getStats map, and unknown ids
 * return null. These are the same ids that AdConfigBridge sends, so its getters read these
 * counters when it wraps a subclass of this class. For example, AdConfigBridge.getTimeout sends
 * 271023 and receives getResumeCount.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.host;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/**
 * Host-side statistics bridge: dispatches incoming calls by id to the abstract accessors below.
 */
public abstract class AdStatsHandler implements Bridge {
    private ValueSet valueSet;


    @Override
    @SuppressWarnings("unchecked")
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 271027:
                // The int is autoboxed before Integer.class.cast, so the cast cannot fail, and the
                // caller gets an Integer it may unbox again.
                return (T) Integer.class.cast(getClickCount());
            case 271021:
                return (T) Integer.class.cast(getShowCount());
            case 271022:
                return (T) Integer.class.cast(getSkipCount());
            case 271031:
                return (T) Integer.class.cast(getCloseCount());
            case 271030:
                return (T) Integer.class.cast(getErrorCount());
            case 271025:
                return (T) Integer.class.cast(getLoadCount());
            case 271024:
                return (T) Integer.class.cast(getRewardCount());
            case 271029:
                return (T) Integer.class.cast(getPlayCount());
            case 271026:
                return (T) Integer.class.cast(getPauseCount());
            case 271023:
                return (T) Integer.class.cast(getResumeCount());
            case 271032:
                return (T) Integer.class.cast(getTotalCount());
            case 271033:
                return (T) Integer.class.cast(getValidCount());
            case 271028:
                return (T) Integer.class.cast(getInvalidCount());
            case 271034:
                // The map goes back under an unchecked cast, with no check of its entries' types.
                return (T) getStats();
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // The set is built lazily once and then cached; it carries no entries.
        if (valueSet != null) {
            return valueSet;
        }
        valueSet = BridgeValues.create().build();
        return valueSet;
    }

    public abstract Map<String, Integer> getStats();

    public abstract int getClickCount();

    public abstract int getShowCount();

    public abstract int getSkipCount();

    public abstract int getCloseCount();

    public abstract int getErrorCount();

    public abstract int getLoadCount();

    public abstract int getRewardCount();

    public abstract int getPlayCount();

    public abstract int getPauseCount();

    public abstract int getResumeCount();

    public abstract int getTotalCount();

    public abstract int getValidCount();

    public abstract int getInvalidCount();
}
