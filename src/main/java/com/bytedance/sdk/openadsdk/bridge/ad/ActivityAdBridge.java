/*
 * Routes incoming bridge calls by numeric code to abstract setters and activity-opening hooks that
 * a subclass implements, and publishes four subclass getters as keyed entries layered on the base
 * class's value set. call wraps each incoming Bridge argument in a callback, listener or reporter
 * adapter before handing it to the subclass, then passes the code on to BaseAdBridge.call as well,
 * except for the ad info query, which returns early. values() builds its set once and caches it,
 * so the getters registered there are consulted on read rather than copied at build time.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.listener.bridge.ad.callback.AdCallbackBridge;
import com.bytedance.sdk.openadsdk.listener.bridge.ad.callback.AdListenerBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.ShowNotifyBridge;

import java.util.Map;

public abstract class ActivityAdBridge extends BaseAdBridge {

    /**
     * Null until values() first runs; after that the same built set is returned on every call.
     */
    private ValueSet cachedValues3;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Each branch reads its arguments by position, e.g. code 120106 takes an Activity at index
        // 0, a scene at index 1 and a String at index 2.
        if (i == 120101) {
            setAdCallback(new AdCallbackBridge(valueSet.objectValue(0, Bridge.class)));
        } else if (i == 120102) {
            setSecondaryAdCallback(new AdCallbackBridge(valueSet.objectValue(0, Bridge.class)));
        } else if (i == 120103) {
            setAdListener(new AdListenerBridge(valueSet.objectValue(0, Bridge.class)));
        } else if (i == 120104) {
            setStatsReporter(new StatsReporter(valueSet.objectValue(0, Bridge.class)));
        } else if (i == 120105) {
            openActivity(valueSet.objectValue(0, Activity.class));
        } else if (i == 120106) {
            openActivityWithScene(valueSet.objectValue(0, Activity.class),
                    valueSet.objectValue(1, TTAdConstant.RitScenes.class),
                    valueSet.objectValue(2, String.class));
        } else if (i == 121109) {
            // Returning here skips the base call below, so BaseAdBridge.call never receives code
            // 121109.
            return (T) getAdInfo();
        }
        // The base result is discarded; only the ad info query returns a value.
        super.call(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        if (cachedValues3 != null) {
            return cachedValues3;
        }

        // Starting from the parent's set keeps its entries, and the four keys below are added on
        // top of them.
        ValueSet valueSet = super.values();
        BridgeValues bridgeValues = BridgeValues.from(valueSet);
        // A getter is stored rather than the current value, so getAdType is invoked through it
        // each time the entry is read.
        bridgeValues.put(120001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdType();
            }
        });
        bridgeValues.put(120002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getExtraInfo();
            }
        });

        bridgeValues.put(120003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getStatus();
            }
        });

        bridgeValues.put(120004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getTimestamp();
            }
        });

        return cachedValues3 = bridgeValues.build();
    }

    public abstract ShowNotifyBridge getAdInfo();

    public abstract void setAdListener(AdListenerBridge adListenerBridge);

    public abstract void setAdCallback(AdCallbackBridge adCallbackBridge);

    public abstract void setStatsReporter(StatsReporter adBridge);

    public abstract void setSecondaryAdCallback(AdCallbackBridge adCallbackBridge);

    public abstract void openActivity(Activity activity);

    public abstract void openActivityWithScene(Activity activity, TTAdConstant.RitScenes ritScenes, String s);

    public abstract int getAdType();

    public abstract Map<String, Object> getExtraInfo();

    public abstract int getStatus();

    public abstract long getTimestamp();
}
