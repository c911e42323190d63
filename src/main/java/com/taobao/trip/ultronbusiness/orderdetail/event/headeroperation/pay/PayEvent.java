/*
 * Drives payment for an order from the order detail page through the MiniPay SDK.
 * AlipayOrderCreateMessage unwraps the MTOP pay-info response into a bean.
 * AlipayOrderCreateCallBack then calls startAlipay when that bean has a non-empty alipay id, and
 * shows an error otherwise. PayResultListener turns the SDK outcome into a HotelAlipayResult
 * through buildPayResult. When the status is "9000", finishPay broadcasts a local refresh intent
 * carrying the order id. Network and server errors become user messages, either through
 * handlePayError or through fixed texts.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import mivevan.android.fusion.FusionCallBack;

public class PayEvent extends OrderDetailBaseEvent {

    /**
     * Hands the alipay id and the current login session id to MiniPay; the outcome arrives later
     * on a PayResultListener bound to this event.
     */
    static void startAlipay(final PayEvent payEvent, Activity activity, String alipayId, String alipayUrl) {
        MiniPay.getInstance().payOrder(activity, UniApi.getLogin().getSid(), alipayId, null, new PayResultListener(payEvent), "");
    }

    static void handlePayError(PayEvent payEvent,FusionMessage message, String defaultMsg) {
        if (message.getErrorCode() == 2) {//错误码 2 表示无网络
            payEvent.showMessage("似乎未连接到互联网");
            return;
        }
        String errorMsg = message.getErrorDesp();
        if (!TextUtils.isEmpty(errorMsg)) {
            // A server description may carry user text after the first "##": "E01##Try later"
            // shows "Try later". With no marker, or with an empty description, defaultMsg is
            // shown.
            int splitIndex = errorMsg.indexOf("##");
            if (splitIndex != -1) {
                defaultMsg = errorMsg.substring(splitIndex + 2);
            }
        }
        payEvent.showMessage(defaultMsg);
    }

    /**
     * Always returns a new result, and success depends only on the status, so the same call serves
     * both SDK callbacks.
     */
    static HotelAlipayResult buildPayResult(PayEvent payEvent, String resultStatus, String memo) {
        HotelAlipayResult result= new HotelAlipayResult();
        //记录失败原因
        result.resultStatus=resultStatus;
        result.memo=memo;
        //这里只有这个值说明支付成功了
        if ("9000".equals(resultStatus)) {
            result.success=true;
            return result;
        }else{
            result.success=false;
            return result;
        }
    }

    static void finishPay(PayEvent payEvent,HotelAlipayResult payResult) {
        // Only a successful "9000" result stops loading and sends the REFRESH_ORDER_STATUE_BUYED
        // local broadcast so receivers in the same process can reload the order; the event name
        // goes out as the OrderId extra.
        if (payResult.success == true && payResult.resultStatus.equals("9000")) {
            payEvent.setLoading(false);
            final String orderId=payEvent.getEventName();
            try {
                Intent intent = new Intent();
                intent.setAction("REFRESH_ORDER_STATUE_BUYED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("OrderId",orderId);
                LocalBroadcastManager.getInstance(payEvent.getContext()).sendBroadcast(intent);
            } catch (Exception e) {
                UniApi.getLogger().w("PayEvent",e);
            }
        }
        // Runs for every result, successful or not.
        UniApi.getLogger().d("HotelOrderDetails",
          new StringBuilder()
            .append("payManey onFinish:").append(payResult.toString()).toString());
    }

    /**
     * Unwraps an MTOP response into its TripAlipayOrderHotelCreateBean; any other response type
     * converts to null, which the callback treats as failure.
     */
    private static class AlipayOrderCreateMessage extends MTopNetTaskMessage<TripCommonAlipayIdCreateInfo.AlipayOrderCreateRequest> {
        private static final long serialVersionUID = -2519673934561140489L;

        AlipayOrderCreateMessage(PayEvent payEvent, TripCommonAlipayIdCreateInfo.AlipayOrderCreateRequest request,
            Class<?> clazz) {
            super(request, clazz);
        }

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

    /**
     * Receives the pay-info creation result; the event, activity and url fields must be set before
     * the request runs, since every callback dereferences payEvent.
     */
    private static class AlipayOrderCreateCallBack extends FusionCallBack {
        PayEvent payEvent;

        String alipayUrl;

        Activity activity;

        @Override
        public void onStart() {
            payEvent.showProgress();
        }

        @Override
        public void onFinish(FusionMessage message) {
            payEvent.refresh();
            // Casts the response data to the bean produced by convertToNeedObject; the id is
            // assigned inside the condition, so it is only read when data exists.
            TripCommonAlipayIdCreateInfo.TripAlipayOrderHotelCreateBean data = (TripCommonAlipayIdCreateInfo.TripAlipayOrderHotelCreateBean) message
                .getResponseData();
            String alipayId;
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
            // Error code 2 gets the offline text, code 9 only updates progress, and any other code
            // goes through handlePayError for a server-supplied message.
            if (message.getErrorCode() == 2) {
                payEvent.showMessage("似乎未连接到互联网");
            } else if (9 == message.getErrorCode()) {
                payEvent.setProgress(302);
            } else {
                PayEvent.handlePayError(payEvent,message, "支付失败，再试一次");
            }
        }
    }

    /**
     * Maps MiniPay callbacks onto the event: a non-success result sets loading on, while a success
     * reports tracking and finishes the payment.
     */
    private static class PayResultListener implements MiniPay.OnPayListener {
        final PayEvent payEvent;

        PayResultListener(PayEvent payEvent) {
            this.payEvent = payEvent;
        }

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
                                // The failure is tracked with the raw status before the result is
                                // built; a "9000" status arriving here still goes to finishPay.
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
}
