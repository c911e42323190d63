/*
 * Adapts an interstitial ad object to the Bridge protocol: call() reads an integer code and
 * positional arguments from a ValueSet, then forwards them to abstract methods that a subclass
 * implements. values() publishes read-only properties under fixed keys. Listener arguments arrive
 * as raw Bridge objects and are wrapped in typed callback classes before the subclass receives
 * them. Every code except 130106 is also passed to BaseAdBridge.call, so the base class sees
 * handled codes as well.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.fullscreen.events.FullScreenVideoEvents;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.StartNotifyBridge;

import java.util.Map;

public abstract class InterstitialBridge extends BaseAdBridge {
    /**
     * Holds the ValueSet built by the first values() call; later calls return this same object
     * instead of building a new one.
     */
    private ValueSet valueCache;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Dispatches on the method code, where slot 0 holds the first parameter, slot 1 the
        // second, and so on; for example, 130104 reads an Activity from slot 0, a RitScenes from
        // slot 1 and a scene String from slot 2.
        switch (i) {
            case 130101:
                setRewardListener(new FullScreenVideoEvents(valueSet.h(0, Bridge.class)));
                break;
            case 130102:
                setAdLoadListener(new StatsReporter(valueSet.h(0, Bridge.class)));
                break;
            case 130103:
                showAd(valueSet.h(0, Activity.class));
                break;
            case 130104:
                showAdWithScene(valueSet.h(0, Activity.class),
                        valueSet.h(1, TTAdConstant.RitScenes.class),
                        valueSet.h(2, String.class));
                break;
            case 130106:
                // Returns the result directly, so for 130106 super.call is skipped.
                return (T) getResult();
        }
        // Reached for every other code, handled or not; its return value is dropped and the caller
        // gets null.
        super.call(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // The parent's ValueSet is passed into the builder, and the 1300xx keys below are added on
        // top of it.
        gs builder = gs.l(super.values());
        // Each entry stores a getter that calls back into the subclass, not a value captured now,
        // so the cached set is not tied to the state at build time.
        builder.h(130001, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(InterstitialBridge.this.getType());
            }
        });
        builder.h(130002, new ValueSet.ValueGetter<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return InterstitialBridge.this.getExtras();
            }
        });
        builder.h(130003, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(InterstitialBridge.this.getCode());
            }
        });
        builder.h(130004, new ValueSet.ValueGetter<Long>() {
            @Override
            public Long get() {
                return Long.valueOf(InterstitialBridge.this.getTimestamp());
            }
        });
        ValueSet built = builder.m();
        this.valueCache = built;
        return built;
    }

    public abstract int getCode();

    public abstract Map<String, Object> getExtras();

    public abstract StartNotifyBridge getResult();

    public abstract long getTimestamp();

    public abstract int getType();

    public abstract void setAdLoadListener(StatsReporter statsReporter);

    public abstract void setRewardListener(FullScreenVideoEvents events);

    public abstract void showAd(Activity activity);

    public abstract void showAdWithScene(Activity activity, TTAdConstant.RitScenes ritScenes, String scene);
}
