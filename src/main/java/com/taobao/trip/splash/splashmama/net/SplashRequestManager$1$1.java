package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SplashRequestManager$1$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    SplashRequestManager$1 caller;
    String[] oaidHolder;

    /**
     * Passes on the oaid read in SplashRequestManager$1. oaidHolder[0] is null when that read
     * failed.
     */
    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        SplashRequestManager.setOaid(null, this.oaidHolder[0]);
        throw null;
    }
}
