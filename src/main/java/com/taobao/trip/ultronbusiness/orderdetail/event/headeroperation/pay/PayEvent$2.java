package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * The payEvent, activity and alipayUrl fields must be assigned before the request starts, since
 * every callback dereferences payEvent.
 */
public class PayEvent$2 extends FusionCallBack {
  PayEvent payEvent;

  String alipayUrl;

  Activity activity;

  @Override
  public void onStart() {
    payEvent.showProgress();
  }

  @Override
  public void onFinish(FusionMessage message) {
    // The view is refreshed on every finish, before deciding whether to pay.
    payEvent.refresh();
    TripCommonAlipayIdCreateInfo.TripAlipayOrderHotelCreateBean data = (TripCommonAlipayIdCreateInfo.TripAlipayOrderHotelCreateBean) message
      .getResponseData();
    String alipayId;
    // Alipay is launched only with a non-empty id. A null bean or an empty id is reported and
    // shown as a failure.
    if (data != null && !TextUtils.isEmpty(alipayId = data.getAlipayId())) {
      PayEvent.startAlipay(payEvent, activity, alipayId, alipayUrl);
    } else {

      UniApi.getLogger().d("HotelOrderDetails", "createAlipayOrder fail");
      DetailTrackUtils.reportFailure("1005",message);
      payEvent.showMessage("支付失败，再试一次");
    }

  }

  @Override
  public void onFailed(FusionMessage message) {
              DetailTrackUtils.reportFailure("1005",message);
    payEvent.refresh();
    if (message.getErrorCode() == 2) {
      payEvent.showMessage("似乎未连接到互联网");
    } else if (9 == message.getErrorCode()) {
      // Error code 9 shows no message; it only updates progress.
      payEvent.setProgress(302);
    } else {
      PayEvent.handlePayError(payEvent,message, "支付失败，再试一次");
    }
  }
}
