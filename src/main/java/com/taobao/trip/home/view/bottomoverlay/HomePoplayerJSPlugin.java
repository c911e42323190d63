/*
 * Answers the H5 bridge call home_poplayer_detect with the current status of the native bottom
 * float, so a page can learn whether a native float is visible.
 */
package com.taobao.trip.home.view.bottomoverlay;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import app.util.DebugLogWithLogger;

@JsApiMetaData(method = "home_poplayer_detect", runOnMainThread = true, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class HomePoplayerJSPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String s, JSONObject jsonObject, final JsCallBackContext jsCallBackContext) {
        String type = jsonObject.getString("type");
        // The type match ignores case. For any other type no callback is sent, yet true is still
        // returned.
        if ("bottom_overlay_detect".equalsIgnoreCase(type)) {
            //h5 查询原生底部浮层状态
            JSONObject result = new JSONObject();
            // Holds unknown, gone or visible, as last set by HomeBottomOverLay.
            result.put("native_overlay_status", HomeBottomOverLay.sBottomOverLayStatus);
            String str = result.toJSONString();
            DebugLogWithLogger.logDebugWith("home_poplayer_detect: ", str, UniApi.getLogger(), "home_poplayer_detect");
            jsCallBackContext.success(str);
        }
        return true;
    }
}
