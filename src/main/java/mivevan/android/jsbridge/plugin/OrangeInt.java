/*
 * Reads an int from the UniApi config center by orange_group and orange_key and returns it to the
 * page as JSON text {"data": value}. Missing params or a missing key give "-1", and a missing
 * group gives "-2". Any exception during the lookup gives "-3".
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "orange_int", runOnMainThread = false, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class OrangeInt extends JsApiPlugin {
    @Override
    protected boolean execute(String method, JSONObject params, JsCallBackContext callbackContext) {

        if(params == null){
            callbackContext.error("-1", "no params", true);
        } else {
            try {
                // The group is checked before the key, so a call missing both gets "-2".
                if (params.containsKey("orange_group")) {
                    if (params.containsKey("orange_key")) {
                        String groupName = params.getString("orange_group");
                        String key = params.getString("orange_key");
                        // Without orange_default, the fallback passed to the config center is -1.
                        int defaultValue = -1;
                        if (params.containsKey("orange_default")) {
                            // A conversion failure here raises an exception, which the catch below
                            // reports as "-3".
                            defaultValue = params.getIntValue("orange_default");
                        }

                        int resultStr = UniApi.getConfigCenter().getInt(groupName, key, defaultValue);
                        JSONObject resultJSON = new JSONObject();
                        // Example: a stored 5 comes back as {"data":5}.
                        resultJSON.put("data", Integer.valueOf(resultStr));
                        callbackContext.success(resultJSON.toJSONString());
                    } else {
                        callbackContext.error("-1", "no key, set key first", true);
                    }
                } else {
                    callbackContext.error("-2", "no group name, set group first", true);
                }
            } catch (Exception e) {
                callbackContext.error("-3", "has error", true);
            }
        }

        return true;
    }
}
