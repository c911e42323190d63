package com.taobao.trip.ultronbusiness.guesslike.indicator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ZenvelixIndicatorLayout2$2 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixIndicatorLayout2 layout;

    ZenvelixIndicatorLayout2$2(ZenvelixIndicatorLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            // Runs on the UI thread because postInvalidateIndicator posts it through the view.
            this.layout.invalidate();
        }
    }
}
