/*
 * Acts as the host side of an ad: the other side of the bridge calls in by id, and each id is
 * routed to an abstract accessor, action or factory that a subclass implements. Getters return
 * their result, while setters and registerViews run and then return null, as do unknown ids.
 * Incoming Bridge arguments are wrapped as AdConfigBridge or BridgeDialogListener before the
 * subclass sees them. Further bridges flow outward: AdActionHandler instances from 268102 and
 * 268103, and an AdMetaHandler under key 268101 of values(). AdViewBridge passes an instance of
 * this class when it asks for an ad view.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.ad.ItemListBridge;
import com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge;
import com.bytedance.sdk.openadsdk.dialog.bridge.proto.client.BridgeDialogListener;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdConfigBridge;

import java.util.List;
import java.util.Map;

/**
 * Host-side ad bridge: dispatches incoming calls by id to the abstract accessors below.
 */
public abstract class MediationAdHandler implements Bridge {
    private ValueSet valueSet;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 268001:
                return (T) getCodeId();
            case 268002:
                return (T) getPrimaryLabel();
            case 268003:
                return (T) getRequestId();
            case 268004:
                return (T) getSourceLabel();
            case 268005:
                return (T) getSubPrimaryLabel();
            case 268006:
                // The double price is autoboxed to Double; ids 268009 and 268010 box their ints to
                // Integer the same way.
                return (T) Double.class.cast(getPrice());
            case 268007:
                return (T) getImageUrls();
            case 268008:
                return (T) getInteractionType();
            case 268009:
                return (T) Integer.class.cast(getEcpm());
            case 268010:
                return (T) Integer.class.cast(getImageMode());
            case 268011:
                // Six arguments are read by slot: the activity at 0, the container at 1, three
                // view lists at 2 to 4, and a Bridge at 5. That Bridge becomes an AdConfigBridge,
                // which substitutes the default bridge if slot 5 is null. The lists are raw, so
                // their elements are never checked to be Views.
                registerViews(
                        valueSet.h(0, Activity.class),
                        valueSet.h(1, ViewGroup.class),
                        valueSet.h(2, List.class),
                        valueSet.h(3, List.class),
                        valueSet.h(4, List.class),
                        new AdConfigBridge(valueSet.h(5, Bridge.class))
                );
                // Control falls out of the switch, so the caller receives null for this id, as it
                // does for 268016 and 268017.
                break;
            case 268012:
                return (T) Boolean.class.cast(isEnabled());
            case 268016:
                setDialogListener(
                        valueSet.h(0, Activity.class),
                        new BridgeDialogListener(valueSet.h(1, Bridge.class))
                );
                break;
            case 268017:
                setDislikeDialog(valueSet.h(0, TTDislikeDialogAbstract.class));
                break;
            case 268018:
                // Each factory id returns the subclass's object directly under an unchecked cast,
                // so a mismatched returnType fails in the caller.
                return (T) getDislikeDialog(valueSet.h(0, Activity.class));
            case 268019:
                return (T) getCustomDislikeDialog(valueSet.h(0, TTDislikeDialogAbstract.class));
            case 268020:
                return (T) getItemList();

            case 268102:
                return (T) getActionHandler(valueSet.h(0, Activity.class));

            case 268103:
                // The configuration map is read raw from slot 1 and passed on without any check of
                // its key and value types.
                return (T) getConfiguredActionHandler(
                        valueSet.h(0, Activity.class), valueSet.h(1, Map.class)
                );
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // The set is built on the first call and cached, so the getMeta getter is created only
        // once and every later values() call shares it.
        if (null != this.valueSet) {
            return this.valueSet;
        }
        BridgeValues valueSet = BridgeValues.create();
        // the meta handler is resolved lazily when key 268101 is read
        valueSet.putObject(268101, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getMeta();
            }
        });
        // The assignment both caches the built set and returns it.
        return this.valueSet = valueSet.build();
    }

    public abstract String getCodeId();

    public abstract String getPrimaryLabel();

    public abstract String getSubPrimaryLabel();

    public abstract String getSourceLabel();

    public abstract String getRequestId();

    public abstract List<String> getImageUrls();

    public abstract double getPrice();

    public abstract boolean isEnabled();

    public abstract String getInteractionType();

    public abstract int getImageMode();

    public abstract int getEcpm();

    public abstract void registerViews(
            Activity activity,
            ViewGroup container,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> otherViews,
            AdConfigBridge bridgeAdConfig
    );

    public abstract void setDialogListener(
            Activity activity,
            BridgeDialogListener bridgeDialogListener
    );

    public abstract void setDislikeDialog(TTDislikeDialogAbstract dialog);

    public abstract SimpleBridge getDislikeDialog(Activity activity);

    public abstract SimpleBridge getCustomDislikeDialog(TTDislikeDialogAbstract dialog);

    public abstract AdMetaHandler getMeta();

    public abstract ItemListBridge getItemList();

    public abstract AdActionHandler getActionHandler(Activity activity);

    public abstract AdActionHandler getConfiguredActionHandler(
            Activity activity,
            Map<String, Object> configuration
    );

}
