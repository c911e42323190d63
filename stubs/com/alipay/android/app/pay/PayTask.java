// Stand-in for PayTask from the maker's SDK (com.alipay.android.app.pay): only the members the app calls.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Plain stand-in for the payment app's pay call. No payment app or cashier service is here: a
 * payment is never made, and every pay call reports a failure to the listener at once.
 */
public class PayTask {
    /** The result status of a payment that the payment app could not carry out. */
    public static final String STATUS_UNAVAILABLE = "6001";

    private final Activity activity;
    private final OnPayListener listener;

    public PayTask(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** No cashier SDK here: its pre-request parameters are empty. */
    public static JSONObject getPreposeCashierRequestParams(Map<String, String> params, Context context) {
        return new JSONObject();
    }

    public void pay(String orderInfo, String callbackUrl) {
        fail();
    }

    public void pay(String orderInfo, String dynamicOrderInfo, String callbackUrl) {
        fail();
    }

    /** A listener with the extra-data callbacks hears the failure through onTaoBaoPayFailed, others through onPayFailed. */
    private void fail() {
        if (listener instanceof TaoBaoOnPayListener) {
            ((TaoBaoOnPayListener) listener).onTaoBaoPayFailed(activity, STATUS_UNAVAILABLE, "payment app unavailable",
                    null, null, null, null);
        } else if (listener != null) {
            listener.onPayFailed(activity, STATUS_UNAVAILABLE, "payment app unavailable", null);
        }
    }

    public interface OnPayListener {
        void onPayFailed(Context context, String resultStatus, String memo, String result);

        void onPaySuccess(Context context, String resultStatus, String memo, String result);
    }

    public interface TaoBaoOnPayListener extends OnPayListener {
        void onTaoBaoPayFailed(Context context, String resultStatus, String memo, String result, String extraData,
                               String callbackToken, String extraUrlParams);

        void onTaoBaoPaySuccess(Context context, String resultStatus, String memo, String result, String extraData,
                                String callbackToken, String extraUrlParams);
    }
}
