/*
 * Accepts every bridge message and acts on none. handleEvent builds a ValueSet to read the
 * -99999987 code, matches no case and returns null, and apply drops even that.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.mediation.bridge.callback.ControllerBridge;

/**
 * 无效的bridge设置操作，用于转为 空实现
 */
public class NoOpBridge extends ControllerBridge {

    @Override
    public Object handleEvent(SparseArray<Object> values) {
        switch (BridgeValues.from(values).build().intValue(-99999987)) {

        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        handleEvent((SparseArray<Object>) obj);
        return null;
    }
}
