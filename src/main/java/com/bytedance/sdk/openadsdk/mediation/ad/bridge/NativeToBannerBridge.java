/*
 * Lets an IMediationNativeToBannerListener convert a native ad into a banner. A request with id
 * 266013 under key -99999987 carries an object at key 0. dispatch turns that object into a
 * Function with BridgeFunction.toFunction, wraps it in a NativeAdInfo, and returns whatever
 * convertNativeAdToBanner yields. Unlike the event bridges, apply and call pass that result back
 * to the caller. Any other id, or a null listener, yields null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeToBannerListener;
import com.bytedance.sdk.openadsdk.mediation.ad.info.NativeAdInfo;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class NativeToBannerBridge implements Bridge, Function {

    private final IMediationNativeToBannerListener bannerListener;

    public NativeToBannerBridge(IMediationNativeToBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (bannerListener == null) {
            return null;
        }

        ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(sparseArray).m();

        switch (valueSet.j(-99999987)) {
            case 266013:
                Object obj = valueSet.h(0, Object.class);
                Function<SparseArray<Object>, Object> function = BridgeFunction.toFunction(obj);
                NativeAdInfo nativeAdInfo = new NativeAdInfo(function);
                // NativeAdInfo queries the function once, in its constructor, before the listener
                // receives it.
                return bannerListener.convertNativeAdToBanner(nativeAdInfo);
            default:
                return null;
        }

    }

    @Override
    public Object apply(Object valueSetRef) {
        return dispatch((android.util.SparseArray<java.lang.Object>) valueSetRef);
    }

    @Override
    public <T> T call(int bridgeFuncId, ValueSet values, Class<T> valueCls) {
        if (bannerListener == null) {
            return null;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        if (values != null) {
            sparseArray = values.m();
        }
        SparseArrayFiller.fillSparseArray(bridgeFuncId, sparseArray, -99999987, -99999985, valueCls);
        Object obj = dispatch(sparseArray);
        if(obj != null) {
            // The cast to T is unchecked, so a valueCls that does not match the listener's result
            // fails with ClassCastException where the caller uses the value, not here.
            return (T) obj;
        }
        return  null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }
}
