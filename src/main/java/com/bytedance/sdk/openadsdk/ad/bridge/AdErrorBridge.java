/*
 * Builds a CSJAdError whose code and message come from a value set fetched once through the
 * invoker at construction. The invoker is not kept, so the getters only read that snapshot.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJAdError;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class AdErrorBridge extends CSJAdError {
    private ValueSet values = BridgeValues.EMPTY_VALUE_SET;


    public AdErrorBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;

        {
            SparseArray<Object> sa = new SparseArray<>();
            // -99999986 requests the whole value set rather than a method call, as
            // BridgeFunction.apply handles it.
            SparseArrayFiller.fillSparseArray(-99999986, sa, -99999987, -99999985, SparseArray.class);
            Object ret = invoker.apply(sa);
            // A reply that is not a SparseArray, including null, leaves values as the empty set.
            if (ret instanceof SparseArray) {
                SparseArray<Object> svs = (SparseArray<Object>) ret;
                this.values = BridgeValues.fromArray(svs).build();
            }
        }
    }

    @Override
    public int getCode() {
        return values.intValue(263001);
    }

    @Override
    public String getMsg() {
        return values.stringValue(263002);
    }
}
