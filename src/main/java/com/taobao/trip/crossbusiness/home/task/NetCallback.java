/*
 * Receiver for Net.executeRequest results: subclasses must implement onFinish and onFailed, while
 * onStart and onCancel do nothing by default.
 */
package com.taobao.trip.crossbusiness.home.task;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;

public abstract class NetCallback<T> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * data can be null here when the response was missing or its extraction failed.
     */
    public abstract void onFinish(T data, FusionMessage fusionMessage);

    public abstract void onFailed(FusionMessage fusionMessage);

    public void onCancel() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }

    }

    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }

    }
}
