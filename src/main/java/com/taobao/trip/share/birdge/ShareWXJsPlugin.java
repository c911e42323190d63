/*
 * Registers the bridge method shareWeixinChannelReconstruction. It ignores its parameters, answers
 * every call with a fixed not-supported error and returns true.
 */
package com.taobao.trip.share.birdge;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * 微信分享
 *
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(securityLevel = 0, method = "shareWeixinChannelReconstruction")
public class ShareWXJsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext context) {
        context.error("不支持微信分享");
        return true;
    }
}
