/*
 * Receives express render results from the bridge and passes them to a
 * TTNativeAd.ExpressRenderListener. Calls arrive through call, with an id and a ValueSet, or
 * through apply, with a SparseArray that already holds the id. Both paths end in dispatch, which
 * acts only on id 142101 and reads the view, width, height and success flag from positions 0 to 3.
 * Every entry point returns null, and a null listener makes them all no-ops.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.handler;

import android.util.SparseArray;
import android.view.View;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class ExpressRenderHandler implements Bridge, Function {
    private final TTNativeAd.ExpressRenderListener listener;
    private final ValueSet valueSet = gs.c;

    public ExpressRenderHandler(TTNativeAd.ExpressRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        if (listener == null) {
            return null;
        }
        // Without a ValueSet, a fresh empty array is used so the id can still be recorded and
        // dispatched.
        SparseArray<Object> cache;
        if (valueSet != null) {
            cache = valueSet.m();
        } else {
            cache = new SparseArray<>();
        }
        // Put the call id and the expected return type under the reserved keys
        SparseArrayFiller.fillSparseArray(i, cache, -99999987, -99999985, aClass);

        dispatch(cache);
        return null;
    }

    @Override
    public Object apply(Object cache) {
        // apply has no null-listener check of its own; the check at the start of dispatch covers
        // it.
        dispatch((SparseArray<Object>) cache);
        return null;
    }

    public Object dispatch(SparseArray<Object> cache) {
        if (listener == null) {
            return null;
        }
        ValueSet set = gs.k(cache).m();
        // Any other id is ignored without error.
        if (set.j(-99999987) == 142101) {
            View view = set.h(0, View.class);
            float width = set.b(1);
            float height = set.b(2);
            boolean success = set.e(3);

            listener.b(view, width, height, success);
        }
        return null;
    }
}
