/*
 * Reads a string from the app's config service for a group and key sent by the page, and returns
 * it to the page as JSON under "data". Checks run in a fixed order (params, then group, then key),
 * and each failure answers the callback with an error and stops. Any exception thrown during the
 * lookup is reported as "-3" with its message.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "orange_string", runOnMainThread = false, securityLevel = 1)
public class OrangeString extends JsApiPlugin {
    @Override
    protected boolean execute(String str, JSONObject params, JsCallBackContext jsCallBackContext) {
        if (params == null) {
            jsCallBackContext.error("-1", "no params", true);
            return true;
        }
        try {
            if (!params.containsKey("orange_group")) {
                jsCallBackContext.error("-2", "no group name, set group first", true);
                return true;
            }
            if (!params.containsKey("orange_key")) {
                jsCallBackContext.error("-1", "no key, set key first", true);
                return true;
            }
            String group = params.getString("orange_group");
            String key = params.getString("orange_key");
            String defaultValue = "";
            if (params.containsKey("orange_default")) {
                defaultValue = params.getString("orange_default");
            }
            // A present "orange_default" whose value is JSON null lands here, so the lookup always
            // gets a non-null default; for example {"orange_default": null} becomes "".
            if (defaultValue == null) {
                defaultValue = "";
            }
            String config = UniApi.getConfigService().getString(group, key, defaultValue);
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", config);
            jsCallBackContext.success(resultJson.toJSONString());
        } catch (Exception e) {
            jsCallBackContext.error("-3", e.getMessage(), true);
        }
        return true;
    }
}
