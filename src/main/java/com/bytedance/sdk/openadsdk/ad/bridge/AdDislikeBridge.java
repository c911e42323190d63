/*
 * Forwards each TTAdDislike call to one invoker function as a SparseArray. The method number goes
 * under key -99999987, the expected return class under -99999985, and any argument in slot 0.
 * Nothing is cached, so every call goes straight through.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.dislike.bridge.proxy.callback.DislikeCallbackBridge;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class AdDislikeBridge implements TTAdDislike {
    private final Function<SparseArray<Object>, Object> invoker;


    public AdDislikeBridge(Function<SparseArray<Object>, Object> invoker) {
        // A null invoker is swapped for BridgeValues.EMPTY_FUNCTION, so the methods below never
        // need a null check.
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        this.invoker = invoker;
    }

    @Override
    public void showDislikeDialog() {
        SparseArray<Object> sva = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(240101, sva, -99999987, -99999985, Void.class);
        invoker.apply(sva);
    }


    @Override
    public void setDislikeInteractionCallback(com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback callback) {
        SparseArray<Object> sva = new SparseArray<>();
        sva.put(-99999987, 240102);
        sva.put(-99999985, Void.class);
        // The callback is wrapped in a DislikeCallbackBridge, so the other side receives that type
        // rather than the caller's object.
        sva.put(0,
                new DislikeCallbackBridge(callback)
        );
        invoker.apply(sva);
    }


    @Override
    public boolean isShowing() {
        SparseArray<Object> sva = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(240105, sva, -99999987, -99999985, Boolean.class);
        Boolean ret = (Boolean)
                invoker.apply(sva);
        // A null result reads as false instead of failing on unboxing.
        return ret != null && ret;
    }
}
