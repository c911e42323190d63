package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SplashRequestManager$2 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * When a dispatcher entry exists for index "1", run is handed over and nothing below executes.
     */
    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        SplashRequestManager.isEnabled(null);
        throw null;
    }
}
