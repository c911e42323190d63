/*
 * Exposes dislike filter words from a value set fetched once through the invoker at construction.
 * The invoker is not stored, so getFilterWords works only on that snapshot.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public class DislikeInfoBridge implements DislikeInfo {
    private ValueSet values = BridgeValues.EMPTY_VALUE_SET;


    public DislikeInfoBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        {
            SparseArray<Object> sa = new SparseArray<>();
            SparseArrayFiller.fillSparseArray(-99999986, sa, -99999987, -99999985, SparseArray.class);
            Object ret = invoker.apply(sa);
            if (ret instanceof SparseArray) {
                SparseArray<Object> svs = (SparseArray<Object>) ret;
                this.values = BridgeValues.fromArray(svs).build();
            }
        }
    }

    @Override
    public List<FilterWord> getFilterWords() {
        // A missing list at 243001 becomes empty. Each element is turned into a function by
        // BridgeFunction.toFunction and wrapped in a FilterWordProxy, so a two-element list yields
        // two proxies. Every call builds a new list.
        List<Object> list = values.objectValue(243001, List.class);
        if (list == null) list = new ArrayList<>(0);
        List<FilterWord> ret = new ArrayList<>();
        if (!list.isEmpty()) {
            for (Object ele : list) {
                ret.add(new FilterWordProxy(BridgeFunction.toFunction(ele)));
            }
        }
        return ret;
    }
}
