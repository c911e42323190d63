package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Cancel button of the confirmation dialog. It only dismisses, and keeps the dialog object on the
 * event for reuse.
 */
public class HotelInfoCorrectionEvent$5 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelInfoCorrectionEvent event;

    HotelInfoCorrectionEvent$5(HotelInfoCorrectionEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        } else if (this.event.dialog != null) {
            this.event.dialog.dismiss();
        }
    }
}
