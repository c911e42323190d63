/*
 * Native manager that queries its function once in the constructor and caches any SparseArray
 * reply as the value set b. a() reads from that cache, while b() sends a fresh 270006 request on
 * each call.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ad.bridge.m;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class on implements MediationNativeManager {

    private final Function<SparseArray<Object>, Object> a;
    /**
     * This stays gs.c unless the constructor's query returns a SparseArray.
     */
    private ValueSet b = com.bykv.fx.fx.fx.fx.gs.c;

    public on(Function<SparseArray<Object>, Object> valueFunction) {
        if (valueFunction == null) {
            valueFunction = com.bykv.fx.fx.fx.fx.gs.e;
        }
        this.a = valueFunction;
        SparseArray<Object> sparseArray = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(-99999986, sparseArray, -99999987, -99999985, SparseArray.class);

        Object ret = valueFunction.apply(sparseArray);
        if (ret instanceof SparseArray) {
            b = com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) ret).m();
        }
    }

    @Override
    public boolean a() {
        // Reads the snapshot taken at construction, so a later change on the function's side is
        // not reflected here.
        return b.e(270011);
    }

    @Override
    public MediationAdEcpmInfo b() {
        SparseArray<Object> sparseArray = new SparseArray<>(1);
        sparseArray.put(-99999987, 270006);
        sparseArray.put(-99999985, Object.class);

        Object ret = a.apply(sparseArray);
        // The reply goes through m.a before fx runs its own constructor query.
        return new fx(m.a(ret));
    }
}
