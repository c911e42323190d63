package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

public class PayEvent extends OrderDetailBaseEvent {

    static void startAlipay(final PayEvent payEvent, Activity activity, String alipayId, String alipayUrl) {
        MiniPay.getInstance().payOrder(activity, UniApi.getLogin().getSid(), alipayId, null, new PayEvent$3(payEvent), "");
    }

    /**
     * Shows one message for a failed request. Error code 2 always gets the fixed offline text.
     * Otherwise, any text after the first "##" in the error description replaces defaultMsg. For
     * example, "E1##Card declined" shows "Card declined".
     */
    static void handlePayError(PayEvent payEvent,FusionMessage message, String defaultMsg) {
        if (message.getErrorCode() == 2) {//错误码 2 表示无网络
            payEvent.showMessage("似乎未连接到互联网");
            return;
        }
        String errorMsg = message.getErrorDesp();
        if (!TextUtils.isEmpty(errorMsg)) {
            int splitIndex = errorMsg.indexOf("##");
            if (splitIndex != -1) {
                defaultMsg = errorMsg.substring(splitIndex + 2);
            }
        }
        payEvent.showMessage(defaultMsg);
    }

    /**
     * Never returns null. Success is derived from resultStatus alone, not from which MiniPay
     * callback delivered it.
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

    /**
     * success is true only when resultStatus is "9000", so resultStatus is non-null on that
     * branch. The result is logged on every path.
     */
    static void finishPay(PayEvent payEvent,HotelAlipayResult payResult) {
        if (payResult.success == true && payResult.resultStatus.equals("9000")) {
            payEvent.setLoading(false);
            // The event name is sent as the order id, so receivers of the refresh broadcast match
            // on it.
            final String orderId=payEvent.getEventName();
            try {
                Intent intent = new Intent();
                intent.setAction("REFRESH_ORDER_STATUE_BUYED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("OrderId",orderId);
                LocalBroadcastManager.getInstance(payEvent.getContext()).sendBroadcast(intent);
            } catch (Exception e) {
                // A broadcast failure is only logged, so the payment flow itself is not
                // interrupted.
                UniApi.getLogger().w("PayEvent",e);
            }
        }
        UniApi.getLogger().d("HotelOrderDetails",
          new StringBuilder()
            .append("payManey onFinish:").append(payResult.toString()).toString());
    }
}
