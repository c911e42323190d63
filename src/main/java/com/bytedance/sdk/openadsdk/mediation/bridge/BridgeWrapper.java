/*
 * Adapts a Bridge to the BridgeFunction contract. invoke forwards the code, the array rebuilt as a
 * ValueSet and the return class to bridge.call. toFunction returns a Function as it is, wraps a
 * Bridge, and returns null for anything else.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.function.Function;

/**
 * 用于转带 bridge 的值，统一按 Function 处理
 */
public class BridgeWrapper extends BridgeFunction {

    private final Bridge bridge;

    public BridgeWrapper(Bridge bridge) {
        // A null bridge is replaced by BridgeValues.DEFAULT_BRIDGE, so invoke and createArray call
        // it without null checks.
        if (bridge == null) {
            bridge = BridgeValues.DEFAULT_BRIDGE;
        }
        this.bridge = bridge;
    }

    public static Function<SparseArray<Object>, Object> toFunction(Object obj) {
        if (obj instanceof Function) {
            return (Function) obj;
        }
        if (obj instanceof Bridge) {
            return new BridgeWrapper((Bridge) obj);
        }
        return null;
    }

    @Override
    public Object get() {
        return createArray();
    }

    @Override
    public <T> T invoke(int valueSet, SparseArray<Object> sparseArray, Class<T> clazz) {
        return bridge.call(valueSet, BridgeValues.from(sparseArray).build(), clazz);
    }

    @Override
    public SparseArray<Object> createArray() {
        // Puts the marker into the array from the bridge's ValueSet, or into a new array if that
        // array is null. With no ValueSet at all it falls back to the base class's new marked
        // array.
        if (bridge.values() != null) {
            SparseArray<Object> array = bridge.values().sparseArray();
            if (array == null) {
                array = new SparseArray<>();
            }
            putFlag(array);
            return array;
        }
        return super.createArray();
    }
}
