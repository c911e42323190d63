package com.taobao.trip.home.dinamicx.jim.monitor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * One delayed monitoring run. delayMillis doubles as the "time" tag on both the memory and the
 * frame-rate report.
 */
public class ZenvelixHomeMonitorManager$2 implements Runnable {

    private static transient ISurgeon $surgeonFlag;
    final ZenvelixHomeMonitorManager manager;
    final int delayMillis;

    ZenvelixHomeMonitorManager$2(ZenvelixHomeMonitorManager zenvelixHomeMonitorManager, int i) {
        manager = zenvelixHomeMonitorManager;
        delayMillis = i;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // When monitoring is off, neither memory nor frame rate is reported for this run.
        if (ZenvelixHomeMonitorUtils.shouldMonitor()) {
            // Memory is logged at once; the frame rate follows only after its measuring window of
            // about 160 ms has closed.
            ZenvelixHomeMonitorManager.logMemory(manager, Integer.toString(delayMillis));
            ZenvelixHomeMonitorManager.FrameRecordCallback callback = new ZenvelixHomeMonitorManager$2$1(this);

            ZenvelixHomeMonitorManager.registerFrameCallback(manager, callback);
        }
    }
}
