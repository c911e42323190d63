/*
 * Turns SparseArray events into NativeExpressAdListener calls, all inside apply. apply builds a
 * ValueSet from the array and reads the event code. An error event goes to onError. A load event
 * wraps each item of the list at key 0 in a NativeExpressAdProxy and passes the resulting list to
 * onNativeExpressAdLoad.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.NativeExpressAdProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class NativeExpressAdCallback implements Function {
    /**
     * May be null, in which case apply does nothing and returns null.
     */
    private final TTAdNative.NativeExpressAdListener listener;

    public NativeExpressAdCallback(TTAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override // java.util.function.Function
    public Object apply(Object o) {
        // An argument that is not a SparseArray fails here with ClassCastException.
        SparseArray sparseArray = (SparseArray) o;
        TTAdNative.NativeExpressAdListener nativeExpressAdListener = this.listener;
        if (nativeExpressAdListener == null) {
            return null;
        }
        ValueSet valueSet = gs.k(sparseArray).m();
        // -99999987 holds the event code
        switch (valueSet.j(-99999987)) {
            // Error event: the code comes from key 0 and the message from key 1.
            case 153101:
                nativeExpressAdListener.onError(valueSet.j(0), valueSet.n(1));
                return null;
            case 153102:
                List list;
                List loaded = valueSet.h(0, List.class);
                // A null list is replaced with an empty one, so the loop below runs zero times and
                // the listener receives an empty list.
                if (loaded == null) {
                    list = new ArrayList<>(0);
                } else {
                    list = loaded;
                }
                ArrayList<TTNativeExpressAd> ads = new ArrayList<>();
                for (Object item : list) {
                    ads.add(new NativeExpressAdProxy(BridgeFunction.toFunction(item)));
                }
                nativeExpressAdListener.onNativeExpressAdLoad(ads);
                return null;
            // Codes other than these two are ignored.
            default:
                return null;
        }
    }
}
