package com.taobao.trip.fliggybuy.ui.widget;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Click listener whose behaviour exists only through the hot-fix dispatch.
 */
public class AlertDialog$1 implements View.OnClickListener {
    // 热修复插桩标记
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        // With no patch registered for key "1", a click throws a NullPointerException here.
        throw null;
    }
}
