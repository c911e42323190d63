package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread after the pause and posts message what to the handler.
 */
public class TicketDynamicProgressDialog$3 extends TimerTask {
    private static transient ISurgeon $surgeonFlag;
    final TicketDynamicProgressDialog dialog;
    final int what;

    TicketDynamicProgressDialog$3(TicketDynamicProgressDialog dialog, int what) {
        this.dialog = dialog;
        this.what = what;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // handler is set in advance() before this task is scheduled.
        dialog.handler.obtainMessage(what).sendToTarget();
    }
}
