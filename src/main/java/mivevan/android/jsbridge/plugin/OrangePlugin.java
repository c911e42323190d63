/*
 * Returns config-center string values to the page: a single value when key is given, or the whole
 * group's map when key is empty. Both succeed through a CallBackResult whose "data" entry holds a
 * map. Null params or an empty group name fail with "-1". A null group map or any exception fails
 * with "-2".
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@JsApiMetaData(method = "orange_config", runOnMainThread = false, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class OrangePlugin extends JsApiPlugin {

    @Override
    protected boolean execute(String generalMethod, JSONObject params, JsCallBackContext callbackContext) {
        if(params == null){
            callbackContext.error("-1", "no params", true);
        } else {
            try {
                String groupName = params.getString("group");

                // isEmpty treats null and "" alike, so a missing group and an empty one both fail
                // here.
                if (TextUtils.isEmpty(groupName)) {
                    callbackContext.error("-1", "no group name, set group first", true);
                } else {
                    String key = params.getString("key");
                    // default_value may be null and is passed to the config center unchanged.
                    String defaultValue = params.getString("default_value");
                    String resultStr;
                    // 根据group和key取值
                    if (!TextUtils.isEmpty(key)) {
                        resultStr = UniApi.getConfigCenter().getString(groupName, key, defaultValue);

                        // The single value is wrapped in a one-entry map keyed by the requested
                        // key, so the page reads "data" as a map in both modes; key "a" with value
                        // "1" gives data {"a":"1"}.
                        Map<String, String> valueMap = new HashMap<String, String>();
                        valueMap.put(key, resultStr);
                        CallBackResult cbResult = new CallBackResult();
                        cbResult.addData("data", valueMap);
                        callbackContext.success(cbResult);
                    } else { // 根据group取值
                        Map<String, String> group_configs = UniApi.getConfigCenter().getConfigs(groupName);

                        if (null != group_configs) {
                            CallBackResult cbResult = new CallBackResult();
                            cbResult.addData("data", group_configs);
                            callbackContext.success(cbResult);
                        } else {
                            // Code "-2" is shared with the exception path below.
                            callbackContext.error("-2", "result is null");
                        }
                    }
                }
            } catch (Exception e) {
                // The message comes from the exception and may be null.
                callbackContext.error("-2", e.getMessage(), true);
            }
        }
       return true;

    }

}
