/*
 * Extends the base device parameter setup. After the base fills extParams, it adds installApps to
 * the JSON stored under deviceExtParams and sets a supported pay mode JSON holding
 * supportedThirdPay.
 */
package com.taobao.trip.fliggybuy.cashier;

import android.content.Context;

import com.alibaba.android.core.CashierConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.minipay.ZenvelixCpPay;
import mivevan.android.uniapi.UniApi;

public class ZenvelixCashierConfig extends CashierConfig {

    @Override
    public void fillDeviceExtParams(Context context) {
        // The base setup runs first, so extParams already holds the params this adds to.
        super.fillDeviceExtParams(context);
        try {
            JSONObject deviceExtParamsObj = JSON.parseObject(extParams.get("deviceExtParams"));
            // A missing entry parses to null and gets a fresh object; otherwise keys already in
            // the JSON are kept.
            if (deviceExtParamsObj == null) {
                deviceExtParamsObj = new JSONObject();
            }
            deviceExtParamsObj.put("installApps", ZenvelixCpPay.f(context));
            extParams.put("deviceExtParams", deviceExtParamsObj.toJSONString());

            JSONObject supportedInfoObj = new JSONObject();
            supportedInfoObj.put("supportedThirdPay", ZenvelixCpPay.j(context));
            String supportedPayMode = supportedInfoObj.toJSONString();
            setSupportedPayMode(supportedPayMode);
        } catch (Throwable e) {
            UniApi.c().e("ZenvelixCashierConfig", e.getMessage());
        }
    }
}
