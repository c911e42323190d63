/*
 * Turns SparseArray events into NativeAdListener calls, all inside apply. apply builds a ValueSet
 * from the array and switches on the event code. It then calls onError, or wraps every loaded item
 * in a NativeAdProxy and delivers the list through onNativeAdLoad.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class NativeAdCallback implements Function {
    /**
     * May be null, in which case apply returns null before reading the array.
     */
    private final TTAdNative.NativeAdListener listener;

    public NativeAdCallback(TTAdNative.NativeAdListener listener) {
        this.listener = listener;
    }

    @Override // java.util.function.Function
    public Object apply(Object o) {
        // An argument that is not a SparseArray fails here with ClassCastException.
        SparseArray sparseArray = (SparseArray) o;
        TTAdNative.NativeAdListener nativeAdListener = this.listener;
        if (nativeAdListener == null) {
            return null;
        }
        ValueSet valueSet = gs.k(sparseArray).m();
        // -99999987 holds the event code
        switch (valueSet.j(-99999987)) {
            // Error event: the int at key 0 and the string at key 1 become the code and message.
            case 143101:
                nativeAdListener.onError(valueSet.j(0), valueSet.n(1));
                return null;
            case 143102:
                List list;
                List loaded = valueSet.h(0, List.class);
                // A missing list becomes an empty one, so onNativeAdLoad is called with zero ads
                // rather than null.
                if (loaded == null) {
                    list = new ArrayList<>(0);
                } else {
                    list = loaded;
                }
                ArrayList<TTNativeAd> ads = new ArrayList<>();
                for (Object item : list) {
                    ads.add(new NativeAdProxy(BridgeFunction.toFunction(item)));
                }
                nativeAdListener.onNativeAdLoad(ads);
                return null;
            // Other codes are ignored, and every branch returns null.
            default:
                return null;
        }
    }
}
