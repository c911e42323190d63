/*
 * Reads a boolean from the UniApi config center by orange_group and orange_key and returns it to
 * the page as JSON text {"data": value}. Missing params or a missing key give "-1", and a missing
 * group gives "-2". Any exception during the lookup gives "-3".
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "orange_bool", runOnMainThread = false, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class OrangeBool extends JsApiPlugin {
    @Override
    protected boolean execute(String generalMethod, JSONObject params, JsCallBackContext callbackContext) {
        if(params == null){
            callbackContext.error("-1", "no params", true);
        } else {
            try {
                // The group is checked before the key, so a call missing both gets "-2".
                if (params.containsKey("orange_group")) {
                    if (params.containsKey("orange_key")) {
                        String groupName = params.getString("orange_group");
                        String key = params.getString("orange_key");
                        // Without orange_default, the fallback passed to the config center is
                        // false.
                        boolean defaultValue = false;
                        if (params.containsKey("orange_default")) {
                            defaultValue = params.getBooleanValue("orange_default");
                        }

                        boolean resultStr = UniApi.getConfigCenter().getBoolean(groupName, key, defaultValue);
                        JSONObject resultJSON = new JSONObject();
                        // Example: a stored true comes back as {"data":true}.
                        resultJSON.put("data", Boolean.valueOf(resultStr));
                        callbackContext.success(resultJSON.toJSONString());

                    } else {
                        callbackContext.error("-1", "no key, set key first", true);
                    }
                } else {
                    callbackContext.error("-2", "no group name, set group first", true);
                }
            } catch (Exception e) {
                // Exceptions from reading params or from the config center all give the same fixed
                // message.
                callbackContext.error("-3", "has error", true);
            }
        }

        return true;
    }
}
