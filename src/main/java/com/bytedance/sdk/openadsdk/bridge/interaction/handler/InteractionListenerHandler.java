/*
 * Receives ad interaction calls from the bridge and forwards them to a
 * TTNativeAd.AdInteractionListener. As in ExpressRenderHandler, call records the id in the array,
 * apply passes the array through unchanged, and both reach dispatch. For ids 141101 and 141102,
 * dispatch reads a View at position 0 and an ad object at position 1. For 141103, the ad object is
 * at position 0. The ad object becomes a Function through BridgeFunction.toFunction and is wrapped
 * in a NativeAdProxy, so the listener receives a proxy rather than the raw object.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.handler;

import android.util.SparseArray;
import android.view.View;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class InteractionListenerHandler implements Bridge, Function {
    private final TTNativeAd.AdInteractionListener listener;
    private final ValueSet valueSet = gs.c;

    public InteractionListenerHandler(TTNativeAd.AdInteractionListener listener) {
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
        dispatch((SparseArray<Object>) cache);
        return null;
    }

    public Object dispatch(SparseArray<Object> cache) {
        if (listener == null) {
            return null;
        }
        ValueSet set = gs.k(cache).m();
        switch (set.j(-99999987)) {
            case 141101:
                View view = set.h(0, View.class);
                // A new proxy is built on every call, so the same ad arriving twice yields two
                // distinct NativeAdProxy objects.
                Function<SparseArray<Object>, Object> function = BridgeFunction.toFunction(set.h(1, Object.class));
                NativeAdProxy nativeAdProxy = new NativeAdProxy(function);

                listener.a(view, nativeAdProxy);
                break;
            case 141102:
                // All switch cases share one scope, so the variables declared under 141101 are
                // reused here without redeclaring them.
                view = set.h(0, View.class);
                function = BridgeFunction.toFunction(set.h(1, Object.class));
                nativeAdProxy = new NativeAdProxy(function);

                listener.b(view, nativeAdProxy);
                break;
            case 141103:
                // Dismiss carries no view, so the ad object sits at position 0, as
                // InteractionEmitter.notifyAdDismiss sends it.
                function = BridgeFunction.toFunction(set.h(0, Object.class));
                nativeAdProxy = new NativeAdProxy(function);

                listener.c(nativeAdProxy);
                break;
        }
        return null;

    }
}
