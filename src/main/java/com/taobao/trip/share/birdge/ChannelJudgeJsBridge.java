/*
 * Answers the page's "channelJudgeJsBridge" call by building a reply on a background executor and
 * delivering it on the main thread. execute only schedules the work and returns true at once, so
 * the result always reaches the page later, through the callback. The reply has a "success" field
 * and a "data" map. Nothing in this code fills the map, so the page gets an empty data object.
 */
package com.taobao.trip.share.birdge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.HashMap;

@JsApiMetaData(method = "channelJudgeJsBridge", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ChannelJudgeJsBridge extends JsApiPlugin {
    @Override
    protected boolean execute(String action, final JSONObject params, final JsCallBackContext callback) {
        GlobalExecutorService.getInstance().execute(new Runnable () {
            public void run() {
                // mContext is read on the worker thread when the task runs, not at the moment
                // execute is called.
                getSupportedLongFigureShapeApp(mContext,params,callback);
            }
        });
        return true;
    }

    public void getSupportedLongFigureShapeApp(Context context, JSONObject params, final JsCallBackContext callback) {
        params.getJSONArray("data");
        // 未填充任何应用，data 始终为空
        HashMap data = new HashMap(16);
        final JSONObject result = new JSONObject();
        if (context == null) {
            callback.error();
        }

        result.put("success", "res");
        result.put("data", data);
        // The reply is posted to the main looper so that the callback fires on the UI thread
        // rather than on the executor's worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(String.valueOf(result));
            }
        });
    }

}
