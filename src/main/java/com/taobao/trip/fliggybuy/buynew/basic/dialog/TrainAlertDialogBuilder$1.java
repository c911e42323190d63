package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

/**
 * Performs nothing itself. Without a handler for "1", onClick throws a NullPointerException.
 */
public class TrainAlertDialogBuilder$1 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            Objects.requireNonNull(null);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, v});
    }
}
