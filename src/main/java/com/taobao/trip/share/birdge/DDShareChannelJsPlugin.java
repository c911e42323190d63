/*
 * Registers the "shareDingTalkChannel" bridge method, which shares nothing: every call is answered
 * at once through the error callback with a fixed message, and execute still returns true to mark
 * the call as handled.
 */
package com.taobao.trip.share.birdge;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * 分享到钉钉桥接
 *
 */
@JsApiMetaData(method = "shareDingTalkChannel", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class DDShareChannelJsPlugin extends JsApiPlugin {

    @Override
    protected boolean execute(String s, JSONObject jsonObject, JsCallBackContext jsCallBackContext) {
        jsCallBackContext.error("不支持钉钉分享");
        return true;
    }
}
