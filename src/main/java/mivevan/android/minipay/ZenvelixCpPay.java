// Stand-in for the payment (Alipay cashier) channel, which this build does not have: every payment answers unpaid.
package mivevan.android.minipay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

/**
 * Pays an order through the cashier. No payment SDK is bundled, so pay reports failure (unpaid)
 * at once, and no payment is ever left waiting for a cashier page's result.
 */
public class ZenvelixCpPay {
    private static final ZenvelixCpPay INSTANCE = new ZenvelixCpPay();
    /** Alipay's code for a payment that could not be made. */
    static final String RESULT_UNPAID = "4000";

    public enum PayType {
        SUCCESS, FAILURE
    }

    public interface OnPayListener {
        void onPayFailed(String resultStatus, String memo, String result);

        void onPaySuccess(String resultStatus, String memo, String result);
    }

    public static ZenvelixCpPay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, JSONObject payParams, OnPayListener listener) {
        if (listener != null) {
            listener.onPayFailed(RESULT_UNPAID, "payment is not available", null);
        }
    }

    /** A cashier page's result; with no payment waiting it is only logged. */
    public static void notifyPayResult(PayType type, JSONObject result) {
        UniApi.getLogger().w("ZenvelixCpPay", "no payment waiting for result " + type);
    }
}
