package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.Objects;

public class ZenvelixBuyCompletionDialog$3$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    ZenvelixBuyCompletionDialog$3 clickListener;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        UniApi.getPageLauncher();
        Objects.requireNonNull(this.clickListener);
        Objects.requireNonNull(null);
        throw null;
    }
}
