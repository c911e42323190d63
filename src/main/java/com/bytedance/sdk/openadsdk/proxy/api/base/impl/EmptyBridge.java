/*
 * A Bridge and Function whose methods all do nothing. apply and call return null, and values
 * returns the shared gs.c value set.
 */
package com.bytedance.sdk.openadsdk.proxy.api.base.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class EmptyBridge implements Bridge, Function {
    @Override // java.util.function.Function
    public Object apply(Object o) {
        // The cast still throws ClassCastException for a non-null argument that is not a
        // SparseArray.
        SparseArray sparseArray = (SparseArray) o;
        return null;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        return null;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return gs.c;
    }
}
