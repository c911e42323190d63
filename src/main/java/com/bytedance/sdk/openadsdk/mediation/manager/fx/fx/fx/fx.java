/*
 * MediationAdEcpmInfo whose value set is fetched once, in the constructor, through the given
 * function; a() reads key 271011 from that set.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class fx extends MediationAdEcpmInfo {
    private ValueSet a;

    public fx(Function<SparseArray<Object>, Object> valueFunction) {
        a = com.bykv.fx.fx.fx.fx.gs.c;
        if (valueFunction == null) {
            valueFunction = com.bykv.fx.fx.fx.fx.gs.e;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(-99999986, sparseArray, -99999987, -99999985, SparseArray.class);

        Object ret = valueFunction.apply(sparseArray);
        // Only a SparseArray result replaces the gs.c default; null or any other type leaves a()
        // reading from gs.c.
        if (ret instanceof SparseArray) {
            a = com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) ret).m();
        }
    }

    @Override
    public String a() {
        return a.n(271011);
    }
}
