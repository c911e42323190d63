/*
 * A bridge that answers everything with null: call ignores its id, values and class, and values
 * returns gs.c.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class NullBridge implements Bridge, Function {

    @Override
    public Object apply(Object valueSetRef) {
        // only checks that the argument is a SparseArray
        SparseArray valueSet = (SparseArray) valueSetRef;
        // A cast lets null through, so apply(null) also returns null, while other non-SparseArray
        // values throw ClassCastException.
        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }

    @Override
    public <T> T call(int bridgeFuncId, ValueSet values, Class<T> valueCls) {
        return null;
    }
}
