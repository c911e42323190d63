package com.taobao.trip.crossbusiness.main.utils;

import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Global layout listener whose work is done only through the hook with id "1".
 */
public final class AdsUtils$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;

    @Override public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
