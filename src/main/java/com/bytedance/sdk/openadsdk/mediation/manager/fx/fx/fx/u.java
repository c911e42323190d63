/*
 * Full-screen manager built like the splash and reward managers. The one difference is that
 * isReady builds its request by passing 270001, the two request keys and Boolean.class to
 * SparseArrayFiller instead of calling put directly.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.ad.bridge.m;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class u implements MediationFullScreenManager {

    private final Function<SparseArray<Object>, Object> a;

    public u(Function<SparseArray<Object>, Object> valueFunction) {
        if (valueFunction == null) {
            valueFunction = com.bykv.fx.fx.fx.fx.gs.e;
        }
        this.a = valueFunction;
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(270001, sparseArray, -99999987, -99999985, Boolean.class);

        Object ret = a.apply(sparseArray);
        // The cast unboxes the reply: null throws NullPointerException, and a value that is not a
        // Boolean throws ClassCastException.
        return (boolean) ret;
    }

    @Override
    public MediationAdEcpmInfo b() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270006);
        sparseArray.put(-99999985, Object.class);
        Object ret = a.apply(sparseArray);

        // As in the other managers, the 270006 reply goes through m.a into a new fx, which queries
        // it once on construction.
        return new fx(m.a(ret));
    }
}
