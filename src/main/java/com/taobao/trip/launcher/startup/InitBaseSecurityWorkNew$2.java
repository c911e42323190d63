package com.taobao.trip.launcher.startup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;

/**
 * Init-finish listener whose callbacks do nothing unless a surgeon patch supports key "1" for
 * success or "2" for error.
 */
public class InitBaseSecurityWorkNew$2 implements IInitializeComponent.IInitFinishListener {
    private static transient ISurgeon $surgeonFlag;

    InitBaseSecurityWorkNew$2(InitBaseSecurityWorkNew outer) {
    }

    @Override
    public void onSuccess() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
    }

    @Override
    public void onError() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }
}
