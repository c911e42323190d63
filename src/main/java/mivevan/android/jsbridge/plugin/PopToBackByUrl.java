/*
 * Pops navigation back to a page already on the stack, named by "back_url", and hands that page
 * every param as a Bundle.
 */
package mivevan.android.jsbridge.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(
        method = "double_back",
        runOnMainThread = true,
        securityLevel = 0
)
@AutoService(JsApiPlugin.class)
public class PopToBackByUrl extends JsApiPlugin {
    @Override
    public boolean execute(String str, JSONObject params, JsCallBackContext jsCallBackContext) {
        String backUrl = params.getString("back_url");
        if (!TextUtils.isEmpty(backUrl)) {
            // Only a non-empty URL that navigation can find is popped. An empty URL and one not
            // found both fall through to the same "-1" error below.
            if (UniApi.getNavigation().findPage(backUrl)) {
                Bundle bundle = new Bundle();
                // The whole params object is converted, back_url included, not just the extra
                // keys.
                bundle.putAll(JsBridgeUtils.convertMapToBundle(params));
                UniApi.getNavigation().popToBack(this.mContext, backUrl, bundle);
                jsCallBackContext.success();
                return true;
            }
        }
        jsCallBackContext.error("-1", "back_url is null", true);
        return true;
    }
}
