package com.taobao.trip.fliggybuy.ui.widget;

import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Layout listener whose behaviour exists only through the hot-fix dispatch.
 */
public class AlertDialog$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    // 热修复插桩标记
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // With no patch registered for key "1", each layout pass throws a NullPointerException
        // here.
        throw null;
    }
}
