/*
 * Implements Bridge and Function and ignores every input. values returns gs.c, and call returns
 * null for any id. apply returns null once its cast passes; the cast throws ClassCastException for
 * anything but a SparseArray or null.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.callback;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class EmptyBridge implements Bridge, Function {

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
        // Only checks that the argument is a SparseArray.
        SparseArray sparseArray = (SparseArray) o;
        return null;
    }

}
