package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ZenvelixBuyCompletionDialog$2 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        } else {
            throw null;
        }
    }
}
