package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class PayEvent$1 extends MTopNetTaskMessage<TripCommonAlipayIdCreateInfo.AlipayOrderCreateRequest> {
  private static final long serialVersionUID = -2519673934561140489L;

  PayEvent$1(PayEvent payEvent, TripCommonAlipayIdCreateInfo.AlipayOrderCreateRequest request,
    Class<?> clazz) {
    super(request, clazz);
  }

  /**
   * Unwraps the create response to its data bean. Any other response type yields null, which the
   * callback treats as a failed creation.
   */
  @Override
  public Object convertToNeedObject(Object baseOutDoObject) {
    Object pojo = null;
    if (baseOutDoObject instanceof TripCommonAlipayIdCreateInfo.TripAlipayOrderCreateResponse) {
      TripCommonAlipayIdCreateInfo.TripAlipayOrderCreateResponse outDo = (TripCommonAlipayIdCreateInfo.TripAlipayOrderCreateResponse) baseOutDoObject;
      pojo = outDo.getData();
    }
    return pojo;

  }
}
