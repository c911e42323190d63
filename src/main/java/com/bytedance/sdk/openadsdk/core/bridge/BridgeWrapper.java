/*
 * Lets either a Bridge or a Function over SparseArray stand in as a Bridge, so callers can treat
 * both the same way. A Function receives each call as a SparseArray with the call type added,
 * while a Bridge receives the call unchanged.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class BridgeWrapper implements Bridge {
    private Bridge delegateBridge;
    private Function<SparseArray<Object>, Object> callbackFunction;

    /**
     * A Function is checked first and wins. Any other object, including null, leaves both fields
     * null, and then call and values return null.
     */
    public BridgeWrapper(Object obj) {
        if (obj instanceof Function) {
            callbackFunction = (Function<SparseArray<Object>, Object>) obj;
            return;
        }
        if (obj instanceof Bridge) {
            delegateBridge = (Bridge) obj;
        }
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        // The delegate is used when no Function is set or args is null. A Function paired with
        // null args returns null, because the constructor never sets both fields.
        if (callbackFunction == null || args == null) {
            if (delegateBridge != null) {
                return delegateBridge.call(type, args, cls);
            }
        } else {
            // the call type travels inside the arguments under key -99999987
            SparseArray<Object> params = args.m();
            params.put(-99999987, type);
            Object result = callbackFunction.apply(params);
            if (result != null) {
                // The cast to T is unchecked, so a result of another type fails only where the
                // caller uses it.
                return (T) result;
            }
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // The Function receives a map holding only -99999987 mapped to -99999986. A SparseArray
        // reply is converted through gs.k and m, and any other reply gives null.
        if (callbackFunction != null) {
            SparseArray<Object> param = new SparseArray<>();
            param.put(-99999987, -99999986);
            Object result = callbackFunction.apply(param);
            if (result instanceof SparseArray) {
                return com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) result).m();
            }
        } else if (delegateBridge != null) {
            return delegateBridge.values();
        }
        return null;
    }
}
