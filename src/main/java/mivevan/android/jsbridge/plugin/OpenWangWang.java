/*
 * Opens a chat page through the UniApi navigator: a conversation with a seller when seller_name is
 * given, otherwise the chat list. A null params object is reported as error "-1". Every other call
 * reports success once the page open is requested.
 */
package mivevan.android.jsbridge.plugin;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "open_wangwang", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class OpenWangWang extends JsApiPlugin {
    @Override
    public boolean execute(String generalMethod, JSONObject params, JsCallBackContext callbackContext) {
        if (params != null) {
            String sellerName = params.getString("seller_name");

            Object customInfo = params.get("custom_info");
            String customStr = "";
            // custom_info may be any JSON value and is passed in its toString form; an absent
            // value becomes an empty string.
            if(customInfo != null){
                customStr = customInfo.toString();
            }
            String orderId = params.getString("order_id");
            // Only seller_name selects the route. order_id is passed even when it is null.
            if(sellerName != null){
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("custom_info", customStr);
                // The seller name goes into the bundle under the key "sellName".
                bundle.putString("sellName", sellerName);
                UniApi.getNavigator().openPage(mContext, "wangxinchat", bundle);
            } else {
                UniApi.getNavigator().openPage(mContext, "wangxinchatlist", null);
            }
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params is null", true);
        }
        return true;
    }
}
