/*
 * Reward manager that answers each query by handing a request SparseArray to the stored function.
 * Key -99999987 holds a request code and key -99999985 a result class; a null function is replaced
 * by gs.e.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.ad.bridge.m;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.function.Function;

public class o implements MediationRewardManager {

    private final Function<SparseArray<Object>, Object> a;

    public o(Function<SparseArray<Object>, Object> valueFunction) {
        if (valueFunction == null) {
            valueFunction = com.bykv.fx.fx.fx.fx.gs.e;
        }
        this.a = valueFunction;
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270001);
        sparseArray.put(-99999985, Boolean.TYPE);
        Object ret = this.a.apply(sparseArray);
        // Unboxing throws NullPointerException if the function returns null and ClassCastException
        // if it returns a value that is not a Boolean.
        return (boolean) ret;
    }

    @Override
    public MediationAdEcpmInfo b() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270006);
        sparseArray.put(-99999985, Object.class);
        Object ret = this.a.apply(sparseArray);
        // The reply to request 270006 passes through m.a, and its result becomes the function that
        // fx queries in its own constructor.
        return new fx(m.a(ret));
    }

}
