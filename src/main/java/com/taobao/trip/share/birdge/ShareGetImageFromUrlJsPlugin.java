/*
 * Downloads the image at the page's "image_url", saves it through ShareUtils under a fixed
 * temporary name, and returns the value that the save call yields under "data". execute only
 * queues the work on the global executor and returns true at once. The download, the save and the
 * JSON building run on a worker thread, and the success reply is posted back to the main thread.
 * Any failure is reported as "download error".
 */
package com.taobao.trip.share.birdge;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.HashMap;

/**
 * 从图片url获取内容
 * params
 * {
 * "image_url": String
 * }
 * return {
 * "data":String
 * }
 *
 */
@JsApiMetaData(method = "shareGetImageFromUrl", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ShareGetImageFromUrlJsPlugin extends JsApiPlugin {

    @Override
    protected boolean execute(String s, JSONObject params, final JsCallBackContext callback) {
        final String imageUrl = params.getString("image_url");
        try {
            // The outer catch covers only a failure to hand the task to the executor; failures
            // inside the task are caught within run.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = ShareUtils.getBitmapFromUrl(imageUrl);
                        String data = ShareUtils.saveBitmapToFile(mContext, bitmap, "share_download_temp_image");
                        HashMap<String, String> result = new HashMap<>();
                        result.put("data", data);
                        // The JSON string is built on the worker thread, so the main-thread
                        // runnable only delivers a finished string.
                        final String json = JSON.toJSON(result).toString();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.success(json);
                            }
                        });
                    } catch (Exception e) {
                        // This error call runs directly on the worker thread, without being posted
                        // to the main looper.
                        callback.error("download error");
                    }
                }
            });
        } catch (Exception e) {
            callback.error("download error");
        }
        return true;
    }
}
