package com.taobao.trip.train.utils;

import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TextViewUtils$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * When the hook reports id "1", layout callbacks are handed to it with this listener as the
     * only argument.
     */
    @Override
    public void onGlobalLayout() {
        ISurgeon $surgeonFlag = TextViewUtils$1.$surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        throw null;
    }
}
