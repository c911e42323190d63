/*
 * Handles the result of an international guarantee payment made through MiniPay. The pay listener
 * turns the result code and message into a HotelAlipayResult via buildAlipayResult and reports
 * success or failure under tracking id "1008". It then either opens the payment-success web page
 * or shows a failure message. Each static helper and listener method is redirected to
 * surgeon$dispatch when InstrumentAPI supports its key.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.guarantee;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;
import com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay.HotelAlipayResult;

import app.util.StringBuilderFactory2;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import mivevan.android.minipay.MiniPay;

public class IntlGuaranteeEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Success depends only on the status string being exactly "9000"; any other string, including
     * null, marks failure. Status and memo are copied through unchanged. For example, "9000"
     * yields success true and the same memo, while "123" yields success false.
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

    /**
     * Builds a bundle whose url is a fixed success-page address with the event's name appended as
     * the last query value, and sets right_btn_type to 0. It then opens the act_webview page from
     * the event's activity.
     */
    static void openPaySuccessPage(IntlGuaranteeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{event});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url",
                StringBuilderFactory2.create("https://h5.pay.example/trip/rx-pay-success/index/index.html?_wx_tpl=https%3A%2F%2Fh5.pay.example%2Ftrip%2Frx-pay-success%2Findex%2Findex.weex.js&bizType=hotel&orderId=")
                .append(event.getEventName()).toString());
        bundle.putInt("right_btn_type", 0);
        NavHelper.openPage(event.getActivity(), "act_webview", bundle);
    }

    private static class GuaranteePayListener implements MiniPay.OnPayListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Both pay callbacks dereference this event without a null check, so it must be set before
         * MiniPay calls back.
         */
        IntlGuaranteeEvent this$0;

        @Override
        public void onPaySuccess(String resultCode, String msg, String result) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                HotelAlipayResult alipayResult = IntlGuaranteeEvent.buildAlipayResult(this.this$0, resultCode, msg);
                // The local builder never returns null, so the server-error branch below runs only
                // when a dispatched builder returns null.
                if (alipayResult != null) {
                    if (!alipayResult.success) {
                        DetailTrackUtils.reportFailureMessage("1008", resultCode);
                        this.this$0.showMessage("支付失败，请再试一次");
                    } else {
                        // Success is tracked only after the status check passes, so a non-"9000"
                        // code on this path is reported as a failure instead.
                        DetailTrackUtils.reportSuccess("1008");
                        IntlGuaranteeEvent.openPaySuccessPage(this.this$0);
                    }
                } else {
                    DetailTrackUtils.reportFailureMessage("1008", resultCode);
                    this.this$0.showMessage("亲! 服务器出错了");
                }
            } else {
                surgeon.surgeon$dispatch("1", new Object[]{this, resultCode, msg, result});
            }
        }

        @Override
        public void onPayFailed(String resultCode, String msg, String result) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                // Failure is reported before the status is examined, so a "9000" code arriving
                // here is tracked as a failure and still opens the success page.
                DetailTrackUtils.reportFailureMessage("1008", resultCode);
                HotelAlipayResult alipayResult = IntlGuaranteeEvent.buildAlipayResult(this.this$0, resultCode, msg);
                if (alipayResult != null) {
                    if (!alipayResult.success) {
                        this.this$0.showMessage("支付失败，请再试一次");
                    } else {
                        IntlGuaranteeEvent.openPaySuccessPage(this.this$0);
                    }
                } else {
                    this.this$0.showMessage("亲! 服务器出错了");
                }
            } else {
                surgeon.surgeon$dispatch("2", new Object[]{this, resultCode, msg, result});
            }
        }
    }
}
