package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.cancel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class CancelOrderEvent$1 extends MTopNetTaskMessage<TripHistoryHotelOrderCancelNet.HotelOrderCancelRequest> {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 1;
    final CancelOrderEvent orderEvent;

    CancelOrderEvent$1(CancelOrderEvent cancelOrderEvent, TripHistoryHotelOrderCancelNet.HotelOrderCancelRequest request, Class cls) {
        super(request, cls);
        this.orderEvent = cancelOrderEvent;
    }

    /**
     * Passes on only the result string of a cancel response. Any other object yields null.
     */
    @Override // mivevan.android.fusion.mtop.msg.MTopNetTaskMessage
    public Object convertToNeedObject(Object obj) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
        } else if (obj instanceof TripHistoryHotelOrderCancelNet.HotelOrderCancelResponse) {
            return ((TripHistoryHotelOrderCancelNet.HotelOrderCancelResponse) obj).getData();
        } else {
            return null;
        }
    }
}
