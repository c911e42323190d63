/*
 * Produces a share password for a web page. execute builds a TPShareContent from the text,
 * image_url and url parameters and passes it, with mContext, to TaoPasswordGenerator. It answers
 * the JavaScript callback asynchronously through a PasswordListener.
 */
package com.taobao.trip.share.birdge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordListener;
import com.taobao.trip.share.ui.shareclipboard.password.TaoPasswordGenerator;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import app.util.JsonPairBuilder;

/**
 * 淘口令
 *
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(securityLevel = 0, method = "getTaoPassword")
public class TaoPasswordJsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, final JsCallBackContext context) {
        TPShareContent tpShareContent = parseShareContent(params);
        // parseShareContent returns null only when params is null, so absent keys still reach the
        // generator as null text or url.
        if (tpShareContent != null){
            TaoPasswordGenerator taoPasswordGenerator = new TaoPasswordGenerator();
            taoPasswordGenerator.generatePassword(mContext, tpShareContent, new PasswordListener() {
                @Override
                public void onSuccess(String s, String url) {
                    // On success the password is returned as JSON under the key taoPassword; the
                    // url argument is not forwarded.
                    JSON json = JsonPairBuilder.createJsonPair("taoPassword", s);
                    context.success(json.toString());
                }

                @Override
                public void onFailed(String s) {
                    context.error(s);
                }
            });

        }else {
            context.error("data is error");
        }
        // true is returned before the listener fires, and the result reaches the page later
        // through context.
        return true;
    }

    private TPShareContent parseShareContent(JSONObject data){
        if (data == null){
            return null;
        }
        TPShareContent tpShareContent;
        String text = data.getString("text");
        String imgUrl = data.getString("image_url");
        String url = data.getString("url");
        // An absent or empty image_url is replaced by a fixed image URL, so field e is never
        // empty.
        if(TextUtils.isEmpty(imgUrl)){
            imgUrl = "https://gw.alicdn.com/tfs/TB1P2o6lp67gK0jSZPfXXahhFXa-136-136.png";
        }

        tpShareContent = new TPShareContent();
        // Besides the three request values, fields a, m, f and o get the same fixed strings on
        // every call.
        tpShareContent.e = imgUrl;
        tpShareContent.a = "hanglv_new";
        tpShareContent.c = text;
        tpShareContent.d = url;
        tpShareContent.m = "other";
        tpShareContent.f = "item";
        tpShareContent.o = "common";
        return tpShareContent;
    }
}
