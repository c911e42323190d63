package com.taobao.trip.share.birdge;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * 分享到支付宝渠道
 *
 */
@JsApiMetaData(method = "shareAlipayChannel", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ShareAlipayChannelJsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String s, JSONObject jsonObject, JsCallBackContext jsCallBackContext) {
        // Registers the "shareAlipayChannel" bridge method, which shares nothing: every call is
        // answered at once through the error callback with a fixed message, and execute still
        // returns true to mark the call as handled.
        jsCallBackContext.error("不支持支付宝分享");
        return true;
    }
}
