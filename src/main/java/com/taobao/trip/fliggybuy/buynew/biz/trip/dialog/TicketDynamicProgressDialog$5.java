package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Confirm button: reports false to the listener and leaves closing the dialog to the listener.
 */
public class TicketDynamicProgressDialog$5 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final TicketDynamicProgressDialog dialog;

    TicketDynamicProgressDialog$5(TicketDynamicProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        if (dialog.listener != null) {
            dialog.listener.onAnimPlayDone(false);
        }
    }
}
