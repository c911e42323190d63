/*
 * Implements Bridge and Function, with a bridge side that does nothing: values returns gs.c and
 * call always returns null. apply casts its argument to SparseArray, which throws
 * ClassCastException for other types, and forwards it to handle, which returns null here and can
 * be overridden.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.callback;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class ControllerBridge implements Bridge, Function {

    @Override
    public ValueSet values() {
        return gs.c;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }

    @Override
    public Object apply(Object o) {
        return handle((SparseArray) o);
    }

    public Object handle(SparseArray<Object> sparseArray) {
        return null;
    }
    public java.lang.Object handleEvent(android.util.SparseArray<java.lang.Object> p0) { return null; }
}
