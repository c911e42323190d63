/*
 * Implements Bridge and Function with no behaviour: values, call and apply all return null for any
 * input. It can be passed wherever either interface is expected without triggering anything.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.handler;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class StubBridge implements Bridge, Function {
    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        return null;
    }

    @Override
    public Object apply(Object objectSparseArray) {
        // The cast still runs, so an argument that is not a SparseArray throws ClassCastException
        // before null is returned.
        SparseArray array = (SparseArray) objectSparseArray;
        return null;
    }
}
