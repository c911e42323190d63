/*
 * Splash manager using the same request scheme as the reward manager. isReady asks for code 270001
 * with Boolean.TYPE and unboxes the reply, and b asks for 270006 and wraps the reply in fx.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.ad.bridge.m;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.function.Function;

public class qa implements MediationSplashManager {

    private final Function<SparseArray<Object>, Object> a;

    public qa(Function<SparseArray<Object>, Object> valueFunction) {
        if (valueFunction == null) {
            valueFunction = com.bykv.fx.fx.fx.fx.gs.e;
        }
        this.a = valueFunction;
    }

    @Override
    public boolean isReady() {
        // Two entries go in despite the initial capacity of 1, because SparseArray grows as
        // needed.
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270001);
        sparseArray.put(-99999985, Boolean.TYPE);
        Object ret = a.apply(sparseArray);

        // A null reply throws NullPointerException on unboxing, and a reply that is not a Boolean
        // throws ClassCastException.
        return (boolean) ret;
    }

    @Override
    public MediationAdEcpmInfo b() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270006);
        sparseArray.put(-99999985, Object.class);
        Object ret = a.apply(sparseArray);

        return new fx(m.a(ret));
    }
}
