/*
 * Copies the page's "text" parameter to the system clipboard and records it with ConfigHelper,
 * then reports the outcome. Both outcomes go through callback.success with a "res" field of
 * "success" or "failed", so the page must read that field rather than wait for the error callback.
 * Only the boolean returned to the bridge differs between the two cases.
 */
package com.taobao.trip.share.birdge;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.share.ui.shareclipboard.ConfigHelper;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

/**
 * 复制口令/链接
 *
 */
@JsApiMetaData(method = "CopyToClipboard", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class CopyToClipboard extends JsApiPlugin {

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callback) {
        try {
            String text = params.getString("text");
            ShareUtils.copyToClipboard(mContext, text);
            // This runs only after the copy itself succeeded, so text that failed to copy is never
            // saved.
            ConfigHelper.saveCopyCode(text);
            JSONObject result = new JSONObject();
            result.put("res", "success");
            callback.success(String.valueOf(result));
            return true;
        } catch (Throwable e) {
            // Any Throwable ends up here, including the one raised when params is null.
            UniApi.getLogger().w("CopyToClipboardError", e);
            JSONObject result = new JSONObject();
            result.put("res", "failed");
            callback.success(String.valueOf(result));
            return false;
        }
    }
}
