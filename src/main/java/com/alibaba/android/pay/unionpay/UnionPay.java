/*
 * Starts a payment through UPPayAssistEx with the tn value taken from the request's JSON action
 * params. pay first normalises payMode and checks for the wallet with that mode and spId; a
 * missing wallet is reported as pending with status noInstall, not as a failure. The setters must
 * run before pay, which reads their fields.
 */
package com.alibaba.android.pay.unionpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.pay.PayCallback;
import com.alibaba.android.pay.PayRequest;
import com.alibaba.android.pay.PayResultInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付
 */
public class UnionPay{
    private Activity activity;
    private PayRequest request;
    protected String spId;
    private String payMode;
    private PayCallback callback;





    public UnionPay(Activity activity) {
        this.activity = activity;
    }

    public void pay(PayRequest payRequest){
        this.request = payRequest;
        //判断是否能调银联APP支付
        if (TextUtils.isEmpty(payMode)){
            payMode = "00";
        }else {
            //保证支付模式合法性
            if (!TextUtils.equals("00", payMode) && !TextUtils.equals("01", payMode)){
                payMode = "00";
            }
        }
        if (!UPPayAssistEx.checkWalletInstalled(activity, payMode,spId)) {
            callback.onPayPending(request.getUnknownReturnUrl(), new PayResultInfo("noInstall","云闪付sdk未安装",request));
        }else {
            String orderInfo = parseOrderInfoForTn(payRequest.getActionParams());
            // A missing tn ends the call with only a log entry, and no callback method is invoked.
            if (TextUtils.isEmpty(orderInfo)) {
                Log.d("UnionPay", "doUnionPay: 解析出来的orderInfo 为空");
                return;
            }
            UPPayAssistEx.startPay(activity, null, null, orderInfo, payMode);
        }

    }

    /**
     * Returns null when the params parse to no object or the object has no tn key; otherwise
     * returns tn as a string.
     */
    private String parseOrderInfoForTn(String actionParams) {
        String orderInfo = null;
        JSONObject object = JSON.parseObject(actionParams);
        if ( object != null){
            if (object.containsKey("tn")){
                orderInfo  = object.getString("tn");
            }
        }

        return orderInfo;
    }

    public UnionPay setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    public UnionPay setSpId(String spId) {
        this.spId = spId;
        return this;
    }

    public UnionPay setPayMode(String payMode) {
        this.payMode = payMode;
        return this;
    }

}
