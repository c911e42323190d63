package com.taobao.trip.destination.poi.utils;

import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Layout callback whose body is forwarded entirely through the surgeon dispatch.
 */
public class LoadCalculateUtil$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;
    @Override
    public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        // With no handler for "1", "throw null" raises a NullPointerException during layout.
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
