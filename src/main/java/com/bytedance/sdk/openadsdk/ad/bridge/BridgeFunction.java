/*
 * Adapts a Bridge to the SparseArray function shape the other bridge classes call. apply reads the
 * method number, then either returns the bridge's own values or forwards the array to Bridge.call,
 * wrapping a Bridge result.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class BridgeFunction implements Function {

    private final Bridge bridge;

    public BridgeFunction(Bridge bridge) {
        if (bridge == null) bridge = BridgeValues.EMPTY_BRIDGE;
        this.bridge = bridge;
    }

    public static Function<SparseArray<Object>, Object> toFunction(Object bridge) {
        // A Function passes through unchanged, a Bridge is wrapped, and anything else, null
        // included, becomes the empty function.
        if (bridge instanceof Function) return (Function<SparseArray<Object>, Object>) bridge;
        if (bridge instanceof Bridge) return new BridgeFunction((Bridge) bridge);
        return BridgeValues.EMPTY_FUNCTION;

    }


    @Override
    public Object apply(Object arg) {
        SparseArray<Object> args = (SparseArray<Object>) arg;
        // The array must hold an Integer at -99999987, since a missing entry fails on unboxing.
        int method = (Integer) args.get(-99999987);
        // -99999986 asks for the bridge's own values instead of a call
        if (method == -99999986) {
            ValueSet valueSet = bridge.values();
            return valueSet != null ? valueSet.asSparseArray() : null;
        }
        BridgeValues values = BridgeValues.fromArray(args);
        Object ret = bridge.call(method, values.build(), Object.class);
        if (ret instanceof Bridge) return new BridgeFunction((Bridge) ret);
        return ret;
    }
}
