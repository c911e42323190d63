package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import mivevan.android.minipay.MiniPay;

public class PayEvent$3 implements MiniPay.OnPayListener {
  final PayEvent payEvent;

  PayEvent$3(PayEvent payEvent) {
    this.payEvent = payEvent;
  }

  /**
   * Success tracking is reported before the status is checked. A status other than "9000" still
   * counts as unpaid and sets loading.
   */
  @Override
  public void onPaySuccess(String resultStatus, String memo, String result) {
    HotelAlipayResult payResult = PayEvent.buildPayResult(payEvent,resultStatus, memo);

    if (payResult != null) {
      if (payResult.success == false) {
        payEvent.setLoading(true);
      } else {
        DetailTrackUtils.reportSuccess("1005");
        PayEvent.finishPay(payEvent,payResult);
      }
    } else {
      payEvent.showMessage("亲! 服务器出错了.");
    }
  }

  @Override
  public void onPayFailed(String resultStatus, String memo, String result) {
              // Failure tracking uses the raw status. A "9000" status arriving here still finishes
              // the payment.
              DetailTrackUtils.reportFailureMessage("1005",resultStatus);

    HotelAlipayResult payResult = PayEvent.buildPayResult(payEvent,resultStatus, memo);

    if (payResult != null) {
      if (payResult.success == false) {
        payEvent.setLoading(true);
      } else {
           
        PayEvent.finishPay(payEvent,payResult);
      }
    } else {
      payEvent.showMessage("亲! 服务器出错了.");
    }
  }
}
