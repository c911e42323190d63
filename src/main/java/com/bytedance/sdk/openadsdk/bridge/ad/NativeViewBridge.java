/*
 * Exposes a native view ad through the Bridge protocol. call() maps codes 110101–110110 to
 * lifecycle actions (prepare, attach, remove, destroy), listener registration and the
 * mediation-info query. values() publishes the views, duration, stats and size under keys
 * 110001–110006. Listener arguments come in as Bridge objects at slot 0 and are wrapped in typed
 * callbacks before the subclass sees them. After any code other than 110110, BaseAdBridge.call
 * also runs.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.ReadyNotifyBridge;
import com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback.ListenerBridge;
import com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback.ViewCallback;
import com.bytedance.sdk.openadsdk.nativeview.proxy.api.callback.ViewListener;

import java.util.Map;

public abstract class NativeViewBridge extends BaseAdBridge {
    /**
     * Holds the ValueSet built on the first values() call; every later call returns it unchanged.
     */
    private ValueSet valueCache;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Each case reads only the slots its target method needs: most take one argument at slot
        // 0, while 110109 takes the container ViewGroup at slot 0 and the Activity at slot 1.
        switch (i) {
            case 110101:
                prepare();
                break;
            case 110102:
                // The StatsReporter built here sends its report fields back through this same
                // bridge under codes 221101–221106.
                setListener(new StatsReporter(valueSet.h(0, Bridge.class)));
                break;
            case 110103:
                setAdListener(new ListenerBridge(valueSet.h(0, Bridge.class)));
                break;
            case 110104:
                destroy();
                break;
            case 110105:
                setInteractionListener(new ViewCallback(valueSet.h(0, Bridge.class)));
                break;
            case 110106:
                setVideoListener(new ViewListener(valueSet.h(0, Bridge.class)));
                break;
            case 110107:
                removeFrom(valueSet.h(0, ViewGroup.class));
                break;
            case 110108:
                attachTo(valueSet.h(0, ViewGroup.class));
                break;
            case 110109:
                attachToActivity(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, Activity.class));
                break;
            case 110110:
                // The only code here that returns a value; it returns before super.call runs.
                return (T) getMediationInfo();
        }

        // Runs for handled and unknown codes alike; whatever it returns is discarded.
        super.call(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // The parent's ValueSet is passed into the builder, and the 1100xx keys are added on top
        // of it.
        gs builder = gs.l(super.values());
        // The three View entries hold getters that call the subclass, so no View is captured when
        // the set is built.
        builder.h(110001, new ValueSet.ValueGetter<View>() {
            @Override
            public View get() {
                return NativeViewBridge.this.getContentView();
            }
        });
        builder.h(110002, new ValueSet.ValueGetter<View>() {
            @Override
            public View get() {
                return NativeViewBridge.this.getRootView();
            }
        });
        builder.h(110003, new ValueSet.ValueGetter<View>() {
            @Override
            public View get() {
                return NativeViewBridge.this.getCoverView();
            }
        });
        builder.h(110004, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                // getDuration() is boxed on each read, so a duration of 15 comes back as Integer
                // 15 under key 110004.
                return Integer.valueOf(NativeViewBridge.this.getDuration());
            }
        });
        builder.h(110005, new ValueSet.ValueGetter<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return NativeViewBridge.this.getStats();
            }
        });
        // The size array is passed through exactly as getSize returns it; its length and element
        // order are whatever the subclass defines.
        builder.h(110006, new ValueSet.ValueGetter<int[]>() {
            @Override
            public int[] get() {
                return NativeViewBridge.this.getSize();
            }
        });
        ValueSet built = builder.m();
        this.valueCache = built;
        return built;
    }

    public abstract void attachTo(ViewGroup viewGroup);

    public abstract void attachToActivity(ViewGroup viewGroup, Activity activity);

    public abstract void destroy();

    public abstract View getContentView();

    public abstract View getCoverView();

    public abstract int getDuration();

    public abstract ReadyNotifyBridge getMediationInfo();

    public abstract View getRootView();

    public abstract int[] getSize();

    public abstract Map<String, Object> getStats();

    public abstract void prepare();

    public abstract void removeFrom(ViewGroup viewGroup);

    public abstract void setAdListener(ListenerBridge listener);

    public abstract void setInteractionListener(ViewCallback callback);

    public abstract void setListener(StatsReporter statsReporter);

    public abstract void setVideoListener(ViewListener listener);
}
