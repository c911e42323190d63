/*
 * Receives calls from the other side of the bridge and routes each method id to one abstract
 * method that a subclass implements. Before each hand-off, raw arguments read by key from the
 * incoming value set are wrapped in typed helpers such as AdConfig2, AdSlot2, ListenerBridge,
 * InteractionBridge and ShowBridge. Only ids 270020, 270024 and 271043 return a value; every other
 * id, known or not, returns null. values builds one value set on the first request and reuses it.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import android.app.Activity;
import android.content.Context;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.wrapper.params.AdMediationParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter.InteractionBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter.ListenerBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter.ShowBridge;
import com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx.ValueSetCarrier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MediationDispatcher implements Bridge {

    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 270013:
                Activity activity = valueSet.h(0, Activity.class);
                // A missing config list becomes an empty one, so initSdk always gets a non-null
                // list. Each entry is wrapped in AdConfig2, which swaps a null entry for gs.d.
                List<Bridge> configs = valueSet.h(1, List.class);
                if (configs == null) {
                    configs = new ArrayList<>(0);
                }
                final ArrayList<AdConfig2> adConfigs = new ArrayList<>();
                for (Bridge config : configs) {
                    adConfigs.add(new AdConfig2(config));
                }
                // Keys 2 and 3 go to initSdk as its two int arguments, and key 4 goes as the
                // callback Bridge, in that order.
                initSdk(activity, adConfigs, valueSet.j(2), valueSet.j(3), valueSet.h(4, Bridge.class));
                break;
            case 270014:
                final ValueSet vs0 = valueSet.h(0, ValueSet.class);
                // The value set at key 0 reaches setInitCallback only inside a ValueSetCarrier.
                setInitCallback(new ValueSetCarrier(vs0));
                break;
            case 270015:
                setUserId(valueSet.h(0, String.class));
                break;
            case 270016:
                final ValueSet vs1 = valueSet.h(0, ValueSet.class);
                setOptions(new AdMediationParams(vs1));
                break;
            case 270017:
                prepareContext(valueSet.h(0, Context.class));
                break;
            case 270018:
                requestPermissions(valueSet.h(0, Context.class), valueSet.h(1, int[].class));
                break;
            case 270019:
                setPolicy(valueSet.j(0));
                break;
            case 270020:
                // The Integer from resolveVersion is cast to T unchecked, whatever cls the caller
                // asked for.
                return (T) Integer.valueOf(resolveVersion(new ShowBridge(valueSet.h(0, Bridge.class))));
            case 270021:
                final Context context = valueSet.h(0, Context.class);
                final ValueSet vs2 = valueSet.h(1, ValueSet.class);
                // Both load cases read the same keys: context at 0, slot value set at 1, listener
                // Bridge at 2 and callback Bridge at 3. The callback Bridge is passed on
                // unwrapped.
                final Bridge slotCb = valueSet.h(3, Bridge.class);
                final ListenerBridge listener0 = new ListenerBridge(valueSet.h(2, Bridge.class));
                // AdSlot2 keeps gs.c in place of a null slot value set.
                loadAd(context, new AdSlot2(vs2), listener0, slotCb);
                break;
            case 270022:
                final Context context1 = valueSet.h(0, Context.class);
                final ValueSet vs5 = valueSet.h(1, ValueSet.class);
                final Bridge callbacks1 = valueSet.h(3, Bridge.class);
                final InteractionBridge iListener = new InteractionBridge(valueSet.h(2, Bridge.class));
                loadSlot(context1, new AdSlot2(vs5), iListener, callbacks1);
                break;
            case 270024:
                return (T) getConfigMap();
            case 271043:
                // The value at key 0 and the nested value set at key 1 are passed through as they
                // are, and whatever invokeWithValues returns goes back to the caller.
                return (T) invokeWithValues(valueSet.j(0), valueSet.h(1, ValueSet.class));
            case 271050:
                setExtras(valueSet.h(0, Map.class));
                break;
        }

        return null;
    }

    @Override
    public ValueSet values() {
        if (this.valueSet != null) {
            return this.valueSet;
        }
        this.valueSet = gs.a().m();
        return this.valueSet;
    }


    public abstract void initSdk(Activity activity, List<AdConfig2> configs, int i, int i2, Bridge callback);

    public abstract void setUserId(String userId);

    public abstract void prepareContext(Context context);

    public abstract int resolveVersion(ShowBridge showBridge);

    public abstract Object invokeWithValues(int i, ValueSet vs1);

    public abstract void loadSlot(Context context, AdSlot2 adSlot, InteractionBridge listener, Bridge callback);

    public abstract void loadAd(Context context, AdSlot2 adSlot, ListenerBridge listener, Bridge callback);

    public abstract Map<String, Object> getConfigMap();

    public abstract void setOptions(AdMediationParams params);
    
    public abstract void setInitCallback(ValueSetCarrier callback);

    public abstract void setPolicy(int policy);

    public abstract void requestPermissions(Context context, int[] permissions);

    public abstract void setExtras(Map<String, Object> extras);

}
