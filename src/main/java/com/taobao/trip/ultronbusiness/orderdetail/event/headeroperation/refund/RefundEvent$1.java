package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.refund;

import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Dialog click handler that starts the refund. Both fields must be assigned before the click; a
 * null refundEvent fails the call.
 */
public class RefundEvent$1 implements DialogInterface.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    String orderId;
    RefundEvent refundEvent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
            return;
        }
        this.refundEvent.requestRefund(this.orderId);
    }
}
