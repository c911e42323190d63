/*
 * Maps the JavaScript method shareSMSChannel to ShareChannelSMSAdapter.shareBySms.
 */
package com.taobao.trip.share.birdge;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.share.adapter.ShareChannelSMSAdapter;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * 短信分享
 *
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(securityLevel = 0, method = "shareSMSChannel")
public class ShareSMSChannelJsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext context) {
        // The adapter receives the page's parameters and callback context, so it must call success
        // or error itself.
        ShareChannelSMSAdapter.shareBySms(params, context);
        return true;
    }
}
