package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HeaderOperationEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The work is done only by the handler for id "4". That handler receives this event, the
     * bundle and the index, in that order.
     */
    final void performOperation(Bundle data, int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            throw null;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this, data, index});
    }
}
