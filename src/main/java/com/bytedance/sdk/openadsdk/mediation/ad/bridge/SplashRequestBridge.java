/*
 * Answers bridge queries about a splash request from an IMediationSplashRequestInfo. apply and
 * call both end in dispatch, which switches on the id under key -99999987. Id 267001 returns
 * getAdnName(), 267002 getAdnSlotId(), 267003 getAppId() and 267004 getAppkey(). Any other id, or
 * a null splashInfo, gives null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class SplashRequestBridge implements Bridge, Function {

    private final IMediationSplashRequestInfo splashInfo;

    public SplashRequestBridge(IMediationSplashRequestInfo splashInfo) {
        this.splashInfo = splashInfo;
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (splashInfo == null) {
            return null;
        }

        ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(sparseArray).m();

        switch (valueSet.j(-99999987)) {
            case 267001:
                return splashInfo.getAdnName();
            case 267002:
                return splashInfo.getAdnSlotId();
            case 267003:
                return splashInfo.getAppId();
            case 267004:
                return splashInfo.getAppkey();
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
        if (splashInfo == null) {
            return null;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        if (values != null) {
            sparseArray = values.m();
        }
        SparseArrayFiller.fillSparseArray(bridgeFuncId, sparseArray, -99999987, -99999985, valueCls);
        Object obj = dispatch(sparseArray);
        if(obj != null) {
            // The cast to T is unchecked, so a valueCls that does not match the getter's type
            // fails with ClassCastException at the caller, not here.
            return (T) obj;
        }
        return  null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }
}
