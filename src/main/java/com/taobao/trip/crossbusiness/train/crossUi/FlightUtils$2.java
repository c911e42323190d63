package com.taobao.trip.crossbusiness.train.crossUi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public final class FlightUtils$2 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            UniApi.g();
            throw null;
        } catch (Exception e) {
            // A failure in the tracking call is reported through UniApi.c().e under
            // trackCtrlClickedOnPage. If that report also fails, only the stack trace is printed.
            try {
                UniApi.c().e("trackCtrlClickedOnPage", e.getMessage());
            } catch (Exception logError) {
                logError.printStackTrace();
            }
        }
    }
}
