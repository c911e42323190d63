/*
 * Turns IMediationDislikeCallback events into SparseArray messages for a handler function.
 * onSelected sends code 268013 with the position under key 0 and the chosen text under key 1.
 * onCancel and onShow send codes 268014 and 268015 with no arguments. Each message names
 * Void.class as its return class, and the handler's reply is dropped.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

import java.util.function.Function;

import app.util.SparseArrayFiller;

/**
 * 将sdk的事件转发到对应的aar(dislike)
 */
public class DislikeCallbackBridge implements IMediationDislikeCallback {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler becomes BridgeValues.DEFAULT_FUNCTION, so the three callbacks can apply it
     * without null checks.
     */
    public DislikeCallbackBridge(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = BridgeValues.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    @Override
    public void onSelected(int position, String value) {
        SparseArray<Object> array = new SparseArray<>(3);
        array.put(0, position);
        array.put(1, value);
        array.put(-99999987, 268013);
        array.put(-99999985, Void.class);
        handler.apply(array);
    }

    @Override
    public void onCancel() {
        SparseArray<Object> array = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(268014, array, -99999987, -99999985, Void.class);
        handler.apply(array);
    }

    @Override
    public void onShow() {
        SparseArray<Object> array = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(268015, array, -99999987, -99999985, Void.class);
        handler.apply(array);
    }
}
