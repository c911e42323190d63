package com.taobao.trip.fliggybuy.buynew.passenger;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

/**
 * Click listener for the dialog's close icon.
 */
public class EditPassengerEnNameTipDialog$2 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final EditPassengerEnNameTipDialog dialog;

    EditPassengerEnNameTipDialog$2(EditPassengerEnNameTipDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }

        // A failure while dismissing is logged and not thrown, so the click never crashes the
        // page.
        try {
            this.dialog.dismiss();
        } catch (Throwable e) {
            UniApi.c().e("EditPassengerEnNameTipDialog", e);
        }

    }
}
