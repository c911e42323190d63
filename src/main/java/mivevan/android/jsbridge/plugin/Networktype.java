/*
 * Answers the page with the current network type as a numeric code, the raw type string and the
 * carrier name, all sent as JSON text.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;

@JsApiMetaData(method = "networktype", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class Networktype extends JsApiPlugin {

    @Override
    public boolean execute(String generalMethod, JSONObject params, JsCallBackContext callbackContext) {
        String netType = EnvironUtils.getNetworkType();
        // Maps the EnvironUtils string: "wifi" 2, "2g" 3, "3g" 4, "4g" 5, "5g" 6, "fail" 7. Any
        // other string, including null, keeps 0. Matching is case-sensitive.
        int type = 0;
        if ("wifi".equals(netType)) {
            type = 2;
        } else if("2g".equals(netType)) {
            type = 3;
        } else if("3g".equals(netType)) {
            type = 4;
        } else if("4g".equals(netType)) {
            type = 5;
        } else if ("5g".equals(netType)) {
            type = 6;
        } else if ("fail".equals(netType)) {
            type = 7;
        }

        JSONObject result = new JSONObject();
        result.put("type", type);
        // state carries the raw string, so the page can still tell apart values that all map to 0.
        result.put("state", netType);
        result.put("carrier", JsBridgeUtils.getOperatorName(StaticContext.context()));
        callbackContext.success(result.toJSONString());
        return true;

    }
}
