/*
 * Runs one payment through PayTask and maps its listener onto a PayCallback: four result statuses
 * become onPayPending, other failures become onPayFailed, and success becomes onPaySuccess, each
 * with the matching return URL from the request. The host activity is finished after every result.
 * setPayMethod and setCallback are chained setters whose fields are read at use, so the callback
 * only needs to be set before the result arrives.
 */
package com.alibaba.android.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.pay.PayCallback;
import com.alibaba.android.pay.PayRequest;
import com.alibaba.android.pay.PayResultInfo;
import com.alipay.android.app.pay.PayTask;

import app.util.ConcatDebugLogger;

/**
 * 支付宝
 */
public class Alipay {

    Activity activity;
    PayRequest request;
    PayCallback callback;

    private String payMethod;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 执行支付宝支付
     */
    public void pay(PayRequest request) {
        this.request = request;
        // The listener reads request and callback from this instance when the result comes in, so
        // a later pay call or setCallback changes what an earlier payment reports to.
        PayTask alipay = new PayTask(activity, new PayTask.OnPayListener() {
            @Override
            public void onPayFailed(Context context, String resultStatus, String resultCodeMsg, String resultMsg) {
                // Statuses 8000, 6004, 6006 and 6001 are reported as pending with the
                // unknown-result URL, and any other status takes the failure branch with the fail
                // URL.
                if (TextUtils.equals(resultStatus, "8000") ||
                        TextUtils.equals(resultStatus, "6004") ||
                        TextUtils.equals(resultStatus, "6006") ||
                        TextUtils.equals(resultStatus, "6001")) {
                    // 支付中
                    Log.d("Alipay", "onPayFailed: 未决");
                    if (callback != null) {
                        callback.onPayPending(Alipay.this.request.getUnknownReturnUrl(), new PayResultInfo(resultStatus, resultCodeMsg, resultMsg, Alipay.this.request));
                    }
                } else {
                    ConcatDebugLogger.logDebug("onPayFailed: ",resultStatus,"Alipay");
                    // 失败
                    if (callback != null) {
                        callback.onPayFailed(Alipay.this.request.getFailReturnUrl(), new PayResultInfo(resultStatus, resultCodeMsg, resultMsg, Alipay.this.request));
                    }
                }
                // Runs whether or not a callback is set, so the activity closes on every failure.
                activity.finish();
            }

            @Override
            public void onPaySuccess(Context context, String resultStatus, String resultCodeMsg, String resultMsg) {
                // 支付成功
                if (callback != null) {
                    callback.onPaySuccess(Alipay.this.request.getSuccessReturnUrl(), new PayResultInfo(resultStatus, resultCodeMsg, resultMsg, Alipay.this.request));
                }
                activity.finish();
            }
        });
        // An empty or null payMethod uses the two-argument pay; otherwise the method is passed as
        // the middle argument.
        if (TextUtils.isEmpty(payMethod)) {
            alipay.pay(this.request.getActionParams(), this.request.getSuccessReturnUrl());
        } else {
            alipay.pay(this.request.getActionParams(), payMethod, this.request.getSuccessReturnUrl());
        }
    }

    public Alipay setPayMethod(String payMethod) {
        this.payMethod = payMethod;
        return this;
    }

    public Alipay setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }
}
