/*
 * Starts a payment for the "minipay" call by handing the page's parameters and callback to a new
 * MiniPayHelper. A login check runs first. The Activity comes from the plugin context when it is
 * one, otherwise from the top of RunningPageStack.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.plugin.minipay.MiniPayHelper;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

/**
 * 发起支付 jsBridge.
 */
@JsApiMetaData(method = "minipay", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class MiniPayPlugin extends JsApiPlugin {

    @Override
    public boolean execute(String action, JSONObject param, JsCallBackContext context) {
        Login login = UniApi.getLogin();
        // A null Login skips the check. Only a logged-out state starts the login flow and returns
        // error "-1" "not_login" without paying.
        if (login != null && !login.isLoggedIn()) {
            login.login(true);
            context.error("-1", "not_login");
            return true;
        }
        Activity activity = null;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            activity = RunningPageStack.getTopActivity();
        }
        MiniPayHelper helper = new MiniPayHelper();
        helper.pay(activity, param, context);
        return true;
    }
}
