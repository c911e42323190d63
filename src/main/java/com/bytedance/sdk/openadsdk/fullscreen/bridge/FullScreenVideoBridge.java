/*
 * Adapts bridge calls into callbacks on a full-screen video ad interaction listener. Events arrive
 * either through call, which builds a SparseArray from the ValueSet and hands it with the code i
 * and keys -99999987 and -99999985 to SparseArrayFiller, or through apply, which takes the array
 * directly. Both paths end in dispatchEvent, which reads the code under -99999987 and picks one
 * listener method. values() always returns BridgeValues.DEFAULT_VALUES, set in the constructor.
 */
package com.bytedance.sdk.openadsdk.fullscreen.bridge;

import android.util.SparseArray;

import com.bykv.core.bridge.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class FullScreenVideoBridge implements Bridge, Function {

    private ValueSet valueSet;

    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    public FullScreenVideoBridge(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = BridgeValues.DEFAULT_VALUES;
    }

    /**
     * Returns null in every case, so the only effect is the listener call. A null listener turns
     * every event into a no-op.
     */
    public Object dispatchEvent(SparseArray<Object> arguments) {
        if (listener == null) {
            return null;
        }

        BridgeValues values = BridgeValues.from(arguments);
        ValueSet matcher = values.build();
        // Example: 131103 stored under key -99999987 calls onAdClose. Any code outside 131101 to
        // 131105 falls to default and calls nothing.
        int which = matcher.intValue(-99999987);
        switch (which) {
            case 131101:
                listener.onAdShow();
                break;
            case 131102:
                listener.onAdClick();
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
            default:
                break;
        }
        return null;
    }

    @Override
    public Object apply(Object arguments) {
        // This cast is unchecked, so an argument that is not a SparseArray throws
        // ClassCastException here.
        dispatchEvent((SparseArray<Object>) arguments);
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (listener == null) {
            return null;
        }

        SparseArray<Object> values;
        // A null ValueSet still dispatches, starting from an empty array.
        if (valueSet != null) {
            values = valueSet.asSparseArray();
        } else {
            values = new SparseArray<>();
        }
        SparseArrayFiller.fillSparseArray(i, values, -99999987, -99999985, cls);
        dispatchEvent(values);
        // cls is only passed on to the filler, and the result is null for every code.
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
