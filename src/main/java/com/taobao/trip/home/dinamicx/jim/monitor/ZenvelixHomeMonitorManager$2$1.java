package com.taobao.trip.home.dinamicx.jim.monitor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Passes a measured frame rate on to logFps, tagged with the delay of the run that requested it.
 */
public class ZenvelixHomeMonitorManager$2$1 implements ZenvelixHomeMonitorManager.FrameRecordCallback {

    private static transient ISurgeon $surgeonFlag;
    final ZenvelixHomeMonitorManager$2 outer;

    ZenvelixHomeMonitorManager$2$1(ZenvelixHomeMonitorManager$2 zenvelixHomeMonitorManager$2) {
        outer = zenvelixHomeMonitorManager$2;
    }

    @Override
    public void onFpsCalculated(double fps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Double.valueOf(fps)});
            return;
        }
        // The time tag is the delay as text, so reports read "2000" or "5000".
        ZenvelixHomeMonitorManager.logFps(outer.manager, fps, Integer.toString(outer.delayMillis));
    }
}
