/*
 * Fluent holder of the order id, pay callback, locale and extra request parameters, which the
 * cashier data manager and presenter read directly through the protected fields. Setters return
 * this for chaining. setSupportedPayMode and fillDeviceExtParams write into extParams, so
 * setExtParams must have supplied a map first.
 */
package com.alibaba.android.core;

import android.content.Context;

import com.alibaba.android.pay.PayCallback;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.pay.PayTask;

import java.util.HashMap;

public class CashierConfig {
    protected String orderId;
    protected PayCallback payCallback;
    protected String locale = "local";

    protected HashMap<String, String> extParams;

    public CashierConfig setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public CashierConfig setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
        return this;
    }

    /** The short name the callers use for {@link #setPayCallback(PayCallback)}. */
    public CashierConfig c(PayCallback payCallback) {
        return setPayCallback(payCallback);
    }

    public CashierConfig setExtParams(HashMap<String, String> extParams) {
        this.extParams = extParams;
        return this;
    }

    /** The pay modes this device supports (a JSON string) go to the cashier with the other params. */
    public CashierConfig setSupportedPayMode(String supportedPayMode) {
        extParams.put("supportedPayMode", supportedPayMode);
        return this;
    }

    public void fillDeviceExtParams(Context context) {
        JSONObject deviceExtParams = new JSONObject();
        // The pay SDK request params are serialized and nested as a JSON string. The whole object
        // is then stored as a single string value under deviceExtParams.
        deviceExtParams.put("alipaySDKInfo", PayTask.getPreposeCashierRequestParams(null, context).toJSONString());
        deviceExtParams.put("sptCashier", "3.1.5.1-zenvelix");
        extParams.put("deviceExtParams", deviceExtParams.toJSONString());
    }
}
