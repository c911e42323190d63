/*
 * Turns SparseArray requests into calls on an IMediationDislikeCallback. Both apply and call end
 * in dispatch. dispatch switches on the id stored under key -99999987 and invokes onSelected,
 * onCancel or onShow, ignoring any other id. Every path returns null, and a null callback makes
 * the bridge do nothing.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class DislikeBridge implements Bridge, Function {

    private final IMediationDislikeCallback callback;

    public DislikeBridge(IMediationDislikeCallback callback) {
        this.callback = callback;
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (callback == null) {
            return null;
        }

        ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(sparseArray).m();

        switch (valueSet.j(-99999987)) {
            case 268013:
                // A selection carries its code under key 0 and its data string under key 1, and
                // they are handed to onSelected in that order.
                int code = valueSet.j(0);
                String data = valueSet.n(1);
                callback.onSelected(code, data);
                break;
            case 268014:
                callback.onCancel();
                break;
            case 268015:
                callback.onShow();
                break;
        }

        return  null;

    }

    @Override
    public Object apply(Object valueSetRef) {
        // A non-SparseArray argument fails this cast with ClassCastException, and the dispatch
        // result is discarded.
        dispatch((android.util.SparseArray<java.lang.Object>) valueSetRef);
        return  null;
    }

    @Override
    public <T> T call(int bridgeFuncId, ValueSet values, Class<T> valueCls) {
        if (callback == null) {
            return null;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        // With null values the empty array created above is used, so only SparseArrayFiller adds
        // entries to it.
        if (values != null) {
            sparseArray = values.m();
        }
        SparseArrayFiller.fillSparseArray(bridgeFuncId, sparseArray, -99999987, -99999985, valueCls);
        dispatch(sparseArray);
        return  null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }

}
