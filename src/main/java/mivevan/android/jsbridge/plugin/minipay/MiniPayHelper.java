/*
 * Bridges a JavaScript pay call to MiniPay: pay reads the request parameters, chooses a payment
 * mode and starts it, and the chosen listener later turns MiniPay's result into a JSON string sent
 * to the page's callback. The helper itself is the listener for plain results, through the shared
 * callback field that pay sets before it starts any mode. PayListenerWithExtInfo is used instead
 * when need_extinfo is true and holds its own callback. A second pay call on the same helper
 * replaces callback, so plain results still pending from the first call then go to the newer
 * context.
 */
package mivevan.android.jsbridge.plugin.minipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.login.Login;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class MiniPayHelper implements MiniPay.OnPayListener {

    /**
     * Set by every pay call that gets past the null check and read by onPayFailed and
     * onPaySuccess; it stays null until then.
     */
    private JsCallBackContext callback;

    public MiniPayHelper() {
    }

    /**
     * Picks one mode in priority order: order_info, then alipay_id, then sign_str. The first two
     * also need a logged-in sid. Only the case with no usable input reports an error right away.
     * Exceptions thrown while starting the order_info mode are logged and reported; those thrown
     * while starting the alipay_id mode are logged, not reported.
     */
    public void pay(final Activity activity, JSONObject params, JsCallBackContext wvCallBackContext) {
        if (params == null) {
            wvCallBackContext.error("-1", "params is empty!", true);
            return;
        }

        String orderId = params.getString("alipay_id");
        String orderInfo = params.getString("order_info");
        String orderDetailPage = params.getString("order_detail_page");
        String signStr = params.getString("sign_str");
        // getBooleanValue reads a missing need_extinfo as false, which selects this helper as the
        // listener.
        boolean needExtInfo = params.getBooleanValue("need_extinfo");
        callback = wvCallBackContext;
        JsBridgeLogger.debug("pay", "get order_detail_page: " + orderDetailPage);
        // Without a login or a sid, userToken stays null, which rules out the order_info and
        // alipay_id modes and leaves only sign_str.
        Login userInfo = UniApi.getLogin();
        String userToken = null;
        if (userInfo != null) {
            userToken = userInfo.getSid();
        }

        if (!TextUtils.isEmpty(orderInfo) && !TextUtils.isEmpty(userToken)) {
            try {
                JSONObject paramSuper = new JSONObject();
                paramSuper.put("user_token", userToken);
                paramSuper.put("user_token_type", "tbsid");
                // ext_params is merged after the two token keys, so any same-named key in it
                // replaces them; for example an ext_params of {"user_token_type":"x"} sends x
                // instead of the fixed value.
                if (params.containsKey("ext_params")) {
                    paramSuper.putAll(params.getJSONObject("ext_params"));
                }
                String param = paramSuper.toJSONString();
                if (!needExtInfo) {
                    MiniPay.getInstance().payByOrderInfo(activity, orderInfo, param, this, orderDetailPage);
                } else {
                    PayListenerWithExtInfo payListenerWithExtInfo = new PayListenerWithExtInfo(callback);
                    MiniPay.getInstance().payByOrderInfo(activity, orderInfo, param, payListenerWithExtInfo, orderDetailPage);
                }
            } catch (Throwable t) {
                JsBridgeLogger.error("pay", t.getMessage(), t);
                wvCallBackContext.error("-1", "pay failed!", true);
            }
        } else if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userToken)) {
            try {
                if (!needExtInfo) {
                    MiniPay.getInstance().payOrder(activity, userToken, orderId, null, this, orderDetailPage);
                } else {
                    PayListenerWithExtInfo payListenerWithExtInfo = new PayListenerWithExtInfo(callback);
                    MiniPay.getInstance().payOrder(activity, userToken, orderId, null,
                            payListenerWithExtInfo, orderDetailPage);
                }
            } catch (Throwable t) {
                JsBridgeLogger.error("pay", t.getMessage(), t);
            }
        } else if (!TextUtils.isEmpty(signStr)) {
            // Signing needs no sid and passes null where the other modes pass orderDetailPage.
            if (!needExtInfo) {
                MiniPay.getInstance().signContract(activity, signStr, this, null);
            } else {
                PayListenerWithExtInfo payListenerWithExtInfo = new PayListenerWithExtInfo(callback);
                MiniPay.getInstance().signContract(activity, signStr, payListenerWithExtInfo, null);
            }
        } else {
            wvCallBackContext.error("-1", "alipay_id & order_info is empty!", true);
        }
    }

    /**
     * Captures the callback at construction, so a later pay call that replaces the helper's field
     * does not redirect this listener's results.
     */
    public static class PayListenerWithExtInfo implements MiniPay.OnPayListenerWithExtInfo {
        private final JsCallBackContext callback;

        PayListenerWithExtInfo(JsCallBackContext cb) {
            callback = cb;
        }

        @Override
        public void onPayFailedWithExtInfo(String resultStatus, String memo, String result, String goodsTradeNo, String subcodeStr, String extendInfo) {
            // Builds the same five-key payload as onPaySuccessWithExtInfo; goodsTradeNo goes under
            // the openTime key, and subcodeStr is not sent.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("resultStatus", resultStatus);
            hashMap.put("memo", memo);
            hashMap.put("result", result);
            hashMap.put("extendInfo", extendInfo);
            hashMap.put("openTime", goodsTradeNo);
            callback.error(JSON.toJSON(hashMap).toString());
        }


        @Override
        public void onPaySuccessWithExtInfo(String resultStatus, String memo, String result, String goodsTradeNo, String subcodeStr, String extendInfo) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("resultStatus", resultStatus);
            hashMap.put("memo", memo);
            hashMap.put("result", result);
            hashMap.put("extendInfo", extendInfo);
            hashMap.put("openTime", goodsTradeNo);
            callback.success(JSON.toJSON(hashMap).toString());
        }

        @Override
        public void onPayFailed(String resultStatus, String memo, String result) {

        }

        @Override
        public void onPaySuccess(String resultStatus, String memo, String result) {

        }
    }

    @Override
    public void onPayFailed(String resultStatus, String memo, String result) {
        // Wraps the outcome in TripAlipayResult with success false, so the page gets the same
        // shape on success and failure, told apart by that flag and by which callback method
        // receives it.
        TripAlipayResult tripAlipayResult = new TripAlipayResult();
        tripAlipayResult.resultStatus = resultStatus;
        tripAlipayResult.memo = memo;
        tripAlipayResult.success = false;
        // An empty or null result leaves the field null instead of storing an empty string.
        if (!TextUtils.isEmpty(result)) {
            tripAlipayResult.result = result;
        }
        callback.error(JSON.toJSON(tripAlipayResult).toString());
    }

    @Override
    public void onPaySuccess(String resultStatus, String memo, String result) {
        TripAlipayResult tripAlipayResult = new TripAlipayResult();
        tripAlipayResult.resultStatus = resultStatus;
        tripAlipayResult.memo = memo;
        tripAlipayResult.success = true;
        if (!TextUtils.isEmpty(result)) {
            tripAlipayResult.result = result;
        }
        callback.success(JSON.toJSON(tripAlipayResult).toString());
    }
}
