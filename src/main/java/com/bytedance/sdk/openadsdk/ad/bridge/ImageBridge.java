/*
 * Describes an ad image whose height, width and URL come from a value set fetched once through the
 * invoker at construction. The invoker is not stored, and the getters only read that snapshot at
 * keys 230001 to 230003.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class ImageBridge extends TTImage {
    private ValueSet values = BridgeValues.EMPTY_VALUE_SET;

    public ImageBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        {
            SparseArray<Object> sa = new SparseArray<>();
            SparseArrayFiller.fillSparseArray(-99999986, sa, -99999987, -99999985, SparseArray.class);
            Object ret = invoker.apply(sa);
            // If the reply is not a SparseArray, values stays empty and the getters read from the
            // empty set.
            if (ret instanceof SparseArray) {
                SparseArray<Object> svs = (SparseArray<Object>) ret;
                this.values = BridgeValues.fromArray(svs).build();
            }
        }
    }

    @Override
    public int getHeight() {
        return values.intValue(230001);
    }

    @Override
    public int getWidth() {
        return values.intValue(230002);
    }

    @Override
    public String getImageUrl() {
        return values.stringValue(230003);
    }
}
