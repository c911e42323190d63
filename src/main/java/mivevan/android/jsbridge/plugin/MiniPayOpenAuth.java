/*
 * Runs an authorization flow through MiniPay for the "minipay_open_auth" call when the context is
 * an Activity. Without an app_id it calls authUser. With one, it joins the scope array into a
 * comma-separated string and calls openAuth with auth_type and app_id. In both paths the listener
 * passes the raw result JSON to error on failure and to success on success, so the page receives
 * MiniPay's own payload unchanged.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.minipay.MiniPay;

import app.util.SubstringTrimmer;

/**
 * 授权 jsBridge.
 */
@JsApiMetaData(method = "minipay_open_auth", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class MiniPayOpenAuth extends JsApiPlugin {


    @Override
    protected boolean execute(String action, JSONObject param, final JsCallBackContext callBack) {

        if (mContext instanceof Activity) {
            String appId = param.getString("app_id");
            String authType = param.getString("auth_type");
            String scopes = "";
            JSONArray scope = param.getJSONArray("scope");
            // An absent or empty app_id selects the plain user authorization, and auth_type and
            // scope are then not used.
            if (TextUtils.isEmpty(appId)) {
                MiniPay.getInstance().authUser((Activity) mContext, new MiniPay.OnPayListener() {

                    @Override
                    public void onPayFailed(String resultCode, String resultString, String resultJson) {
                        callBack.error(resultJson);
                    }

                    @Override
                    public void onPaySuccess(String resultCode, String resultString, String resultJson) {
                        callBack.success(resultJson);
                    }
                });
            } else {
                // Each element is appended with a comma, so ["a","b"] builds "a,b," before the
                // trailing-comma step. A null or empty array leaves scopes as the empty string.
                if (scope != null) {
                    for (int i = 0; i < scope.size(); i++) {
                        scopes += scope.getString(i) + ",";
                    }
                    // The trim runs only when at least one element was appended, so an empty
                    // scopes string reaches openAuth unchanged.
                    if (scopes.endsWith(",")) {
                        scopes = SubstringTrimmer.substringTrim(scopes, 1, 0);
                    }
                }
                MiniPay.getInstance().openAuth((Activity) mContext, authType, appId, scopes, new MiniPay.OnPayListener() {
                    @Override
                    public void onPayFailed(String resultCode, String resultString, String resultJson) {
                        callBack.error(resultJson);
                    }

                    @Override
                    public void onPaySuccess(String resultCode, String resultString, String resultJson) {
                        callBack.success(resultJson);
                    }
                });
            }
        }
        return true;
    }
}
