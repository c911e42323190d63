package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.guarantee;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay.HotelAlipayResult;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import mivevan.android.minipay.MiniPay;

/**
 * Pay listener whose two callbacks both rebuild the result from resultCode and msg and branch on
 * its success flag.
 */
public class IntlGuaranteeEvent$1 implements MiniPay.OnPayListener {
    private static transient ISurgeon $surgeonFlag;
    IntlGuaranteeEvent this$0;

    @Override
    public void onPaySuccess(String resultCode, String msg, String result) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            HotelAlipayResult alipayResult = IntlGuaranteeEvent.buildAlipayResult(this.this$0, resultCode, msg);
            // The local buildAlipayResult never returns null, so this branch is reached only when
            // its hook returns null.
            if (alipayResult != null) {
                if (!alipayResult.success) {
                    // Event code "1008" is used for both success and failure reports.
                    DetailTrackUtils.reportFailureMessage("1008", resultCode);
                    this.this$0.showMessage("支付失败，请再试一次");
                } else {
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
            // Failure is reported before the result is checked, so it is logged even when the
            // status is "9000" and the success page opens.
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
