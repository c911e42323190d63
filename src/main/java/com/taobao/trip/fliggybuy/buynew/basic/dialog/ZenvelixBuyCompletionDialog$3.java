package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Objects;

public class ZenvelixBuyCompletionDialog$3 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        new HashMap<>();
        Objects.requireNonNull(null);
        throw null;
    }
}
