/*
 * Fetches a native ad's values once, at construction, by sending the given function a request with
 * id -99999986 and SparseArray.class. A SparseArray answer replaces the default gs.c in values.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.info;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class NativeAdInfo implements IMediationNativeAdInfo {

    private ValueSet values = com.bykv.fx.fx.fx.fx.gs.c;

    public NativeAdInfo(Function<SparseArray<Object>, Object> holder) {
        // A null holder is replaced by gs.e, so the apply call below never runs on null.
        holder = (holder == null) ? com.bykv.fx.fx.fx.fx.gs.e : holder;
        SparseArray<Object> valueSet0 = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(-99999986, valueSet0, -99999987, -99999985, SparseArray.class);
        // the holder answers with its own values as a SparseArray
        Object result = holder.apply(valueSet0);
        // instanceof is false for null, so a null answer, like any non-SparseArray one, leaves
        // values at gs.c.
        if (result instanceof SparseArray) {
            values = com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) result).m();
        }
    }

}
