package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.model.HotelInfoCorrectData;

import java.util.Objects;

/**
 * Confirm button of the confirmation dialog. The message argument is accepted but not kept.
 */
public class HotelInfoCorrectionEvent$6 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final HotelInfoCorrectionEvent event;

    HotelInfoCorrectionEvent$6(HotelInfoCorrectionEvent event, String message) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        // The shared dialog is dismissed before any other step runs.
        if (this.event.dialog != null) {
            this.event.dialog.dismiss();
        }
        new HotelInfoCorrectData();
        Objects.requireNonNull(this.event);
        throw null;
    }
}
