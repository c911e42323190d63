/*
 * Receives dislike commands as SparseArray requests through Function.apply or Bridge.call and
 * applies them to a MediationAdDislike. handleEvent switches on the -99999987 code. Code 270033
 * wraps the function or bridge at key 0 in a DislikeCallbackBridge and installs it as the dislike
 * callback, code 270032 shows the dislike dialog, and any other code is ignored. Every path
 * returns null, and nothing happens when the dislike is null.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.impl.ad.FunctionConverter;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;

import java.util.function.Function;

import app.util.SparseArrayFiller;

/**
 * 对本地dislike 转发对应aar的处理
 */
public class DislikeBridge implements Bridge, Function {

    private MediationAdDislike dislike;

    public DislikeBridge(MediationAdDislike dislike) {
        this.dislike = dislike;
    }

    public Object handleEvent(SparseArray<Object> args) {
        if (dislike == null) {
            return null;
        }
        ValueSet set = BridgeValues.from(args).build();
        switch (set.intValue(-99999987)) {
            case 270033:
                DislikeCallbackBridge bridge = new DislikeCallbackBridge(FunctionConverter.toFunction(set.objectValue(0, Object.class)));
                dislike.setDislikeCallback(bridge);
                break;
            case 270032:
                dislike.showDislikeDialog();
                break;
        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        handleEvent((SparseArray<Object>) obj);
        return null;
    }

    @Override
    public <T> T call(int valueSet, ValueSet obj, Class<T> clazz) {
        if (dislike == null) {
            return null;
        }
        // A null ValueSet starts from an empty array. SparseArrayFiller gets the call's code and
        // class together with keys -99999987 and -99999985, the code key that handleEvent switches
        // on.
        SparseArray<Object> sparseArray = obj != null ? obj.sparseArray() : new SparseArray<>();
        SparseArrayFiller.fillSparseArray(valueSet, sparseArray, -99999987, -99999985, clazz);
        handleEvent(sparseArray);
        return null;
    }

    @Override
    public ValueSet values() {
        return BridgeValues.DEFAULT_VALUES;
    }
}
