/*
 * Wraps an IWXAPI registered with one app id and sends a PayReq built from the request's JSON
 * action params. create must run first: it stores the instance in a static field that getInstance
 * returns, and each later create replaces it. pay stores the request before sending because
 * notifyFailure reads it for the fail URL. Failures found here go to onPayFailed and finish the
 * activity; a sent request produces no callback in this class.
 */
package com.alibaba.android.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.pay.PayCallback;
import com.alibaba.android.pay.PayRequest;
import com.alibaba.android.pay.PayResultInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.Objects;

/**
 * 微信支付 单例
 * 需要先调用 create() 方法进行初始化
 */

public class WxPay {

    private Activity activity;

    private IWXAPI api;
    private PayCallback callback;
    private PayRequest request;

    private static WxPay instance;

    public WxPay(Activity activity, String wxAppId) {
        this.activity = activity;
        // Registers the app id with the SDK and routes each SDK log level to the matching
        // android.util.Log call under the SDK's tag.
        api = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        api.registerApp(wxAppId);
        api.setLogImpl(new ILog() {
            @Override public void v(String tag, String msg) { Log.v(tag, msg); }
            @Override public void d(String tag, String msg) { Log.d(tag, msg); }
            @Override public void i(String tag, String msg) { Log.i(tag, msg); }
            @Override public void w(String tag, String msg) { Log.w(tag, msg); }
            @Override public void e(String tag, String msg) { Log.e(tag, msg); }
        });
    }

    public static WxPay getInstance(){
        WxPay wxPay = instance;
        // Throws NullPointerException with this message when create has not run yet.
        return Objects.requireNonNull(wxPay, "请先进行初始化");
    }


    public static WxPay create(Activity activity, String wxAppId) {
        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("请配置wxAppId");
        }
        instance = new WxPay(activity, wxAppId);
        return instance;
    }

    /**
     * 发起微信支付
     */
    private void sendPayRequest() {
        if (!isWxAppInstalled()) {
            notifyFailure(callback, "wxpay_app_not_install", "未安装微信");
            return;
        }
        if (!isPaySupported()) {
            notifyFailure(callback, "wxpay_not_support", "您的微信版本不支持支付，请安装最新版");
            return;
        }
        String payParamsJsonObjStr = request.getActionParams();
        PayReq req = new PayReq();
        try {
            // Keys are read with this exact casing and a missing key leaves its field null; params
            // that fail to parse or parse to null end in the catch with the same parameter error.
            JSONObject payParamsJsonObj = JSON.parseObject(payParamsJsonObjStr);
            req.packageValue = payParamsJsonObj.getString("package");
            req.appId = payParamsJsonObj.getString("appid");
            req.sign = payParamsJsonObj.getString("sign");
            req.signType = payParamsJsonObj.getString("signType");
            req.partnerId = payParamsJsonObj.getString("partnerid");
            req.prepayId = payParamsJsonObj.getString("prepayid");
            req.nonceStr = payParamsJsonObj.getString("nonceStr");
            req.timeStamp = payParamsJsonObj.getString("timeStamp");

            // 发起请求
            if (!api.sendReq(req)) {
                notifyFailure(callback, "wxpay_params_error", "支付参数错误");
                // Clearing the callback means later failures on this instance go unreported until
                // setCallback is called again.
                callback = null;
            }
        } catch (Exception e) {
            notifyFailure(callback, "wxpay_params_error", "支付参数错误");
            callback = null;
        }
    }


    /**
     * Does nothing when callback is null, so the activity is only finished when a callback is told
     * of the failure.
     */
    void notifyFailure(PayCallback callback, String resultStatus, String resultCodeMsg) {
        // 发起请求失败
        if (callback != null) {
            callback.onPayFailed(request.getFailReturnUrl(), new PayResultInfo(resultStatus, resultCodeMsg, request));
            activity.finish();
        }
    }

    /**
     * 检查是否安装了微信APP
     */
    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 检查微信APP是否支持发起支付
     */
    public boolean isPaySupported() {
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Compares the SDK-reported level with a fixed threshold: 0x22000000 gives false,
        // 0x22000001 or higher gives true.
        return wxSdkVersion >= 0x22000001;
    }

    /**
     * 发起微信支付
     */
    public void pay(PayRequest payRequest) {
        this.request = payRequest;
        sendPayRequest();
    }

    public WxPay setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }
}
