/*
 * Shows the page's "message" param as a toast, on the main thread as the metadata asks, and
 * answers "success". Without that key the call fails with "-1".
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "toast", runOnMainThread = true, securityLevel = 0)
public class PluginToast extends JsApiPlugin {

    @Override
    public boolean execute(String str, JSONObject params, JsCallBackContext jsCallBackContext) {
        // containsKey is true for a key present with a null value, so {"message": null} passes
        // this check and getString yields null.
        if (params.containsKey("message")) {
            UIHelper.showToast(StaticContext.application(), params.getString("message"), 1);
            jsCallBackContext.success("success");
        } else {
            jsCallBackContext.error("-1", "no message", true);
        }
        return true;
    }
}
