package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.guarantee;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;
import com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay.HotelAlipayResult;

import app.util.StringBuilderFactory2;

public class IntlGuaranteeEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * success is true only when resultStatus equals "9000" exactly, so null or any other status
     * counts as failure. event is used only by the hook.
     */
    static HotelAlipayResult buildAlipayResult(IntlGuaranteeEvent event, String resultStatus, String memo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HotelAlipayResult) surgeon.surgeon$dispatch("3", new Object[]{event, resultStatus, memo});
        }
        HotelAlipayResult alipayResult = new HotelAlipayResult();
        alipayResult.resultStatus = resultStatus;
        alipayResult.memo = memo;
        if ("9000".equals(resultStatus)) {
            alipayResult.success = true;
        } else {
            alipayResult.success = false;
        }
        return alipayResult;
    }

    static void openPaySuccessPage(IntlGuaranteeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{event});
            return;
        }
        // The event name is appended last, as the orderId query value.
        Bundle bundle = new Bundle();
        bundle.putString("url",
                StringBuilderFactory2.create("https://h5.pay.example/trip/rx-pay-success/index/index.html?_wx_tpl=https%3A%2F%2Fh5.pay.example%2Ftrip%2Frx-pay-success%2Findex%2Findex.weex.js&bizType=hotel&orderId=")
                .append(event.getEventName()).toString());
        bundle.putInt("right_btn_type", 0);
        // The page opens from the event's activity through the act_webview route, with
        // right_btn_type 0.
        NavHelper.openPage(event.getActivity(), "act_webview", bundle);
    }
}
