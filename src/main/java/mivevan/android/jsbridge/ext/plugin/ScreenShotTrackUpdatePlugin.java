/*
 * Tags the current page in user tracking with the order and goods IDs sent by the page, stored as
 * one JSON string under uniquePageBizParams. This works only when the plugin's context is an
 * Activity; otherwise it replies with an error.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.JsonObjectFactory;

@JsApiMetaData(method = "screenshot_track_update", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ScreenShotTrackUpdatePlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callBackContext) {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // The page's snake_case keys are renamed to camelCase here, and the resulting JSON is
            // stored as a single string value rather than as separate properties.
            JSON json = JsonObjectFactory.createTwoEntryJson("orderId",params.getString("order_id")
            ,"goodId",params.getString("good_id"));
            HashMap<String,String> param = new   HashMap<>();
            param.put("uniquePageBizParams",json.toJSONString());
            UniApi.getUserTrack().updatePageProperties(activity, param);
            callBackContext.success();
        } else {
            callBackContext.error("-1", "context != activity", true);
        }
        return true;
    }
}
