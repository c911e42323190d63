package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Dialog button listener that replays the owning event's operation with the bundle and index
 * stored here. The clicked button is not passed on.
 */
public class HeaderOperationEvent$1 implements DialogInterface.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    HeaderOperationEvent event;
    Bundle data;
    int index;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
            return;
        }

        this.event.performOperation(this.data, this.index);
    }
}
