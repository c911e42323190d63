package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Cancel button: closes the dialog window without clearing the owner's reference.
 */
public class TicketDynamicProgressDialog$4 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final TicketDynamicProgressDialog dialog;

    TicketDynamicProgressDialog$4(TicketDynamicProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        if (dialog.dialog != null) {
            // The owner still holds this dialog, so a later show() reuses the sections already
            // built.
            dialog.dialog.dismiss();
        }
    }
}
