/*
 * Connects a JS payment request to ZenvelixCpPay and sends the outcome back to JS through a stored
 * callback context. pay reads pay_params and either passes them straight to ZenvelixCpPay or first
 * runs ZenvelixCashierInterceptor, which can supply a signing string and an order id to merge into
 * the params. Both payment outcomes are serialized as a TripAlipayResult JSON string, with success
 * set to match the callback. The instance holds one callback context, so a second pay call on the
 * same instance changes where later results go.
 */
package mivevan.android.jsbridge.plugin.minipay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.minipay.ZenvelixCpPay;

/**
 * 支付宝支付，支持业务拦截后把结果回调给 JS
 */
public class ZenvelixCpPayHelp implements ZenvelixCpPay.OnPayListener {
    /**
     * Set only when pay receives non-null params. It is read by both listener methods and by the
     * interceptor's failure branch.
     */
    private JsCallBackContext callBackContext;

    @Override
    public void onPayFailed(String resultStatus, String memo, String result) {
        TripAlipayResult alipayResult = new TripAlipayResult();
        alipayResult.resultStatus = resultStatus;
        alipayResult.memo = memo;
        alipayResult.success = false;
        alipayResult.result = result;
        // Failure goes through error and success goes through success. The JSON payload has the
        // same shape in both cases.
        callBackContext.error(JSON.toJSON(alipayResult).toString());
    }

    @Override
    public void onPaySuccess(String resultStatus, String memo, String result) {
        TripAlipayResult alipayResult = new TripAlipayResult();
        alipayResult.resultStatus = resultStatus;
        alipayResult.memo = memo;
        alipayResult.success = true;
        alipayResult.result = result;
        callBackContext.success(JSON.toJSON(alipayResult).toString());
    }

    public void pay(final Activity activity, JSONObject params, JsCallBackContext callBackContext) {
        // A null params object is ignored with no callback at all. Only a missing pay_params
        // reports an error to JS.
        if (params != null) {
            // Stored before paying because ZenvelixCpPay reports back through this listener.
            this.callBackContext = callBackContext;
            /**
             * 平台能力透传
             */
            JSONObject payParams = params.getJSONObject("pay_params");
            if (payParams != null) {
                String cashierType = payParams.getString("cashierType");
                boolean isIntercept = payParams.getBooleanValue("isIntercept");
                // Interception runs only when isIntercept is true and the cashier is not
                // ZENVELIX_CASHIER. A missing isIntercept reads as false.
                if (!TextUtils.equals(cashierType,"ZENVELIX_CASHIER") &&isIntercept) {
                    ZenvelixCashierInterceptor.intercept(activity, payParams, new ZenvelixCashierInterceptor.ResultHandler() {
                        @Override
                        public void handleResult(boolean success, @NonNull JSONObject newParams, @Nullable String errorMessage) {
                            if (success) {
                                String signStr = newParams.getString("signStr");
                                String alipayOrderId = newParams.getString("alipayId");
                                // If the unit returned neither value, the original params go to
                                // payment unchanged. If either value is present, both keys are
                                // written, even when one of them is empty.
                                if (TextUtils.isEmpty(signStr) && TextUtils.isEmpty(alipayOrderId)) {
                                    ZenvelixCpPay.getInstance().pay(activity,payParams, ZenvelixCpPayHelp.this);
                                } else {
                                    payParams.put("signStr", newParams.getString("signStr"));
                                    // The interceptor's alipayId is stored under the key
                                    // alipayOrderId, the name that ZenvelixCpPay receives.
                                    payParams.put("alipayOrderId", newParams.getString("alipayId"));
                                    ZenvelixCpPay.getInstance().pay(activity,payParams, ZenvelixCpPayHelp.this);
                                }
                            }else{
                                // This uses the instance field rather than the pay parameter, so a
                                // later pay call on this instance would redirect this error.
                                ZenvelixCpPayHelp.this.callBackContext.error("支付宝支付，业务拦截逻辑接口失败");
                            }
                        }
                    });
                } else{
                    // The direct path, taken when the cashier is ZENVELIX_CASHIER or interception
                    // was not requested. This instance receives the payment result as the
                    // listener.
                    ZenvelixCpPay.getInstance().pay(activity,payParams, this);
                }
            }else {
                // Reached when params exist but carry no pay_params object.
                callBackContext.error("params is empty!");
            }
        }
    }

}
