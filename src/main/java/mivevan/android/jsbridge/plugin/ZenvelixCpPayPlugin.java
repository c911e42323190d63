/*
 * Answers the cppay bridge call. When a login object reports the user as logged out, it starts
 * login and replies with error "-1" and "not_login". Otherwise it passes the parameters and
 * callback to ZenvelixCpPayHelp along with an Activity.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.plugin.minipay.ZenvelixCpPayHelp;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "cppay", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class ZenvelixCpPayPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        Login login = UniApi.getLogin();
        // A null login object does not block payment. Only a non-null login that reports not
        // logged in does.
        if(login != null && !login.isLoggedIn()) {
            login.login(true);
            callbackContext.error("-1", "not_login");
        } else {
            // Uses the plugin's own context when it is an Activity, and otherwise the top activity
            // from RunningPageStack.
            Activity activity = (this.mContext instanceof Activity) ? (Activity) this.mContext : RunningPageStack.getTopActivity();
            ZenvelixCpPayHelp help = new ZenvelixCpPayHelp();
            help.pay(activity, params, callbackContext);
        }

        return true;
    }
}
