/*
 * Forwards full-screen ad events to an IMediationInterstitialFullAdListener. call turns its value
 * set into a SparseArray, lets SparseArrayFiller work on it with the id, keys -99999987 and
 * -99999985 and the result type, then dispatches it. apply passes such an array straight to
 * dispatch.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.callback;

import android.os.Bundle;
import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class FullAdListenerBridge implements Bridge, Function {

    private final IMediationInterstitialFullAdListener listener;
    /**
     * Set to gs.c in the constructor and never reassigned, so values always returns it.
     */
    private ValueSet valueSet;

    public FullAdListenerBridge(IMediationInterstitialFullAdListener listener) {
        this.listener = listener;
        this.valueSet = gs.c;
    }

    @Override
    public ValueSet values() {
        return this.valueSet;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Checked before any array is built, so a null listener skips SparseArrayFiller as well.
        if (listener == null) {
            return null;
        }
        SparseArray<Object> sparseArray = valueSet != null ? valueSet.m() : new SparseArray<>();

        SparseArrayFiller.fillSparseArray(i, sparseArray, -99999987, -99999985, cls);

        dispatch(sparseArray);

        return null;
    }

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray) o);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (listener == null) {
            return null;
        }
        
        ValueSet valueSet = gs.k(sparseArray).m();
        
        // The event id is read from key -99999987, the key ManagerImpl uses for its method id. Ids
        // outside 131101 to 131110 fall through with no listener call.
        switch (valueSet.j(-99999987)) {

            case 131101:
                listener.onAdShow();
                break;
            case 131102:
                listener.onAdVideoBarClick();
                break;
            case 131103:
                listener.onAdClose();
                break;
            case 131104:
                listener.onVideoComplete();
                break;
            case 131105:
                listener.onSkippedVideo();
                break;
            case 131106:
                // Only two events carry arguments: a video error reads its code and message from
                // keys 0 and 1, and an extra event reads its Bundle from key 0.
                listener.onVideoError(valueSet.j(0), valueSet.n(1));
                break;
            case 131107:
                listener.onAdOpened();
                break;
            case 131108:
                listener.onAdLeftApplication();
                break;
            case 131109:
                listener.onRenderSuccess();
                break;
            case 131110:
                listener.onExtraEvent(valueSet.h(0, Bundle.class));
                break;
        }
        // dispatch always returns null, so apply and call return null too.
        return null;
    }

}
