/*
 * Wraps another Bridge, turning typed method calls into numbered calls on it and numbered calls it
 * receives back into those typed methods. Query methods send an empty value set with their code
 * and return what the target gives for the requested type; setters pack their one argument at
 * index 0. call maps each of eight codes to the matching method, which forwards to the wrapped
 * target under the same code, and returns null for any other code. getChildren wraps every
 * returned bridge in a new wrapper and treats a null list as empty.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.ArrayList;
import java.util.List;

public class ValueBridgeWrapper implements Bridge {

    private Bridge target = BridgeValues.EMPTY_BRIDGE;

    private ValueSet cachedValues;

    public ValueBridgeWrapper(Bridge target) {
        // Falls back to the empty bridge when none is given
        if (target == null) {
            target = BridgeValues.EMPTY_BRIDGE;
        }
        // The null check reassigns the parameter, so only this assignment carries the fallback
        // into the field.
        this.target = target;
    }

    public String getCurrentName() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        return target.call(241103, bridgeValues.build(), String.class);
    }

    public void addChild(ValueBridgeWrapper abstractValueBridgeWrapper) {
        BridgeValues bridgeValues = BridgeValues.withSize(1);
        // The wrapper itself is sent as the argument, not the bridge it wraps.
        bridgeValues.put(0, abstractValueBridgeWrapper);
        target.call(241101, bridgeValues.build(), Void.class);
    }

    public void setActive(boolean active) {
        BridgeValues bridgeValues = BridgeValues.withSize(1);
        bridgeValues.putBoolean(0, active);
        target.call(241102, bridgeValues.build(), Void.class);
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (i == 241101) {
            Bridge bridge = valueSet.objectValue(0, Bridge.class);
            // The incoming bridge is wrapped first, so addChild hands the target a wrapper under
            // code 241101.
            addChild(new ValueBridgeWrapper(bridge));
        } else if (i == 241102) {
            setActive(valueSet.booleanValue(0));
        } else if (i == 241103) {
            return (T) getCurrentName();
        } else if (i == 241104) {
            return (T) getId();
        } else if (i == 241105) {
            // Boolean.class.cast boxes the primitive result so it can be returned as the generic
            // type.
            return (T) Boolean.class.cast(isEnabled());
        } else if (i == 241106) {
            return (T) Boolean.class.cast(isVisible());
        } else if (i == 241107) {
            return (T) Boolean.class.cast(isReady());
        } else if (i == 241108) {
            return (T) getChildren();
        }
        return null;
    }

    public String getId() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        return target.call(241104, bridgeValues.build(), String.class);
    }

    public boolean isReady() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        return target.call(241107, bridgeValues.build(), boolean.class);
    }

    public List<ValueBridgeWrapper> getChildren() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        // List.class is raw, so the elements are taken to be Bridge instances without a check.
        List<Bridge> list = target.call(241108, bridgeValues.build(), List.class);
        if (list == null) {
            list = new ArrayList<>(0);
        }
        // Each target bridge gets a fresh wrapper, so two calls return distinct wrapper objects
        // for the same children.
        List<ValueBridgeWrapper> result = new ArrayList<>();
        for (Bridge bridge : list) {
            result.add(new ValueBridgeWrapper(bridge));
        }
        return result;
    }

    public boolean isVisible() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        return target.call(241106, bridgeValues.build(), boolean.class);
    }

    public boolean isEnabled() {
        BridgeValues bridgeValues = BridgeValues.withSize(0);
        return target.call(241105, bridgeValues.build(), boolean.class);
    }

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        // No keys are added; the empty set is built once and reused.
        return cachedValues = BridgeValues.create().build();
    }
}
