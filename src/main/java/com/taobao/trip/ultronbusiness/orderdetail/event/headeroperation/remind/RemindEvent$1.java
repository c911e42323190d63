package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.remind;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class RemindEvent$1
        extends MTopNetTaskMessage<HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderNetRequest> {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 1L;

    RemindEvent$1(RemindEvent em, HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderNetRequest request, Class<?> classZ) {
        super(request, classZ);
    }

    /**
     * Yields the UrgeOrderDeatil payload for a matching response and null for anything else. On
     * null, RemindEvent$2 shows no dialog.
     */
    @Override
    public Object convertToNeedObject(Object responseData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, responseData});
        }
        if ((responseData instanceof HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderResponse)) {
            Object data = ((HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderResponse) responseData).getData();
            return data;
        }
        return null;
    }
}
