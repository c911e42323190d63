/*
 * Answers "get_openid" with a 16-character lowercase identifier derived from the logged-in user's
 * id through SignWorker.digest. When nobody is logged in, it answers with a "-1" "not login" error
 * instead.
 */
package mivevan.android.jsbridge.plugin;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "get_openid", securityLevel = 0)
public class GetOpenId extends JsApiPlugin {
    @Override
    protected boolean execute(String method, JSONObject params, @NonNull JsCallBackContext callback) {
        if ("get_openid".equals(method)) {
            Login login = UniApi.getLogin();
            if (login != null && login.isLoggedIn()) {
                // openid 取用户 id 摘要结果的第 8 到第 24 位
                String openId = SignWorker.digest(login.getUserId()).toLowerCase().substring(8, 24);
                CallBackResult result = new CallBackResult();
                result.addData("openid", openId);
                callback.success(result);
            } else {
                callback.error("-1", "not login");
            }
            return true;
        } else {
            // Unlike FptTrack, this plugin returns false for an unexpected method name instead of
            // claiming the call.
            return false;
        }
    }
}
