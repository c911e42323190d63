/*
 * Routes the "fptTrack" bridge call to one of five actions that read, store, delete or forward fpt
 * strings through the fpt manager from UniApi, and answers the page through the callback. execute
 * reads "action" and the nested "params" object, and each helper checks its own input and reports
 * failure with a code: "-1" for a missing object or a non-Activity context, "-2" for an empty key,
 * and "-3" when the manager returns false. Reading and storing values need the plugin's context to
 * be an Activity, while deleting and setting the next-page value do not.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "fptTrack",
        securityLevel = 1)
public class FptTrack extends JsApiPlugin {
    @Override
    public boolean execute(String method, JSONObject params, @NonNull JsCallBackContext callback) {
        if ("fptTrack".equals(method)) {
            String action = params.getString("action");
            JSONObject dataJson = params.getJSONObject("params");
            // A missing action becomes "", which matches no case and falls through to the "The
            // action does not match" error.
            switch (action == null ? "" : action) {
                case "getFpt":
                    getFpt(dataJson, callback);
                    break;
                case "setFpt":
                    setFpt(dataJson, callback);
                    break;
                case "deleteFpt":
                    deleteFpt(dataJson, callback);
                    break;
                case "getFptCore":
                    getFptCore(callback);
                    break;
                case "setNextPageFpt":
                    setNextPageFpt(dataJson, callback);
                    break;
                default:
                    callback.error("-1", "The action does not match", true);
                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * 获取存储的fpt
     */
    private void getFpt(final JSONObject data, @NonNull final JsCallBackContext callback) {
        // Unlike setFpt, a null data object is allowed here: the key stays null and is still
        // passed to the manager.
        if (mContext instanceof Activity) {
            String key = null;
            if (data != null) {
                key = data.getString("key");
            }

            String fpt = UniApi.getFptManager().getFpt(mContext, key);
            CallBackResult result = new CallBackResult();
            result.addData("fpt", fpt);
            callback.success(result);
        } else {
            callback.error("-1", "params == null || context != Activity", true);
        }
    }

    /**
     * 存储key和fpt
     */
    private void setFpt(final JSONObject data, @NonNull final JsCallBackContext callback) {
        if (data != null && mContext instanceof Activity) {
            String key = data.getString("key");
            String value = data.getString("value");
            // Only the key is checked here; an empty or null value is passed on, and whether it is
            // accepted is decided by the manager's boolean result.
            if (!TextUtils.isEmpty(key)) {
                boolean flag = UniApi.getFptManager().setFpt(mContext, key, value);
                if (flag) {
                    callback.success();
                } else {
                    // The error text names an over-long string or the character pattern as likely
                    // causes; the actual check happens inside the manager's setFpt.
                    callback.error("-3", "设置出错，可能字符串超长或者不符合规则 " + "\"" + "^[0-9A-Za-z\\\\.@_]+$" + "\"", true);
                }
            } else {
                callback.error("-2", "params.key is empty", true);
            }
        } else {
            callback.error("-1", "params == null || context != Activity", true);
        }
    }

    private void deleteFpt(final JSONObject data, @NonNull final JsCallBackContext callback) {
        if (data != null) {
            String key = data.getString("key");
            // The "reason" field is read into appId and passed unchecked as the manager's third
            // argument.
            String appId = data.getString("reason");
            if (!TextUtils.isEmpty(key)) {
                boolean deleteFPT = UniApi.getFptManager().deleteFpt(mContext, key, appId);
                if (deleteFPT) {
                    callback.success();
                } else {
                    callback.error("-3", "设置出错，可能字符串超长或者不符合规则 " + "\"" + "^[0-9A-Za-z\\\\.@_]+$" + "\"", false);
                }
            } else {
                callback.error("-2", "params.key is empty", true);
            }
        } else {
            callback.error("-1", "params == null", true);
        }
    }

    /**
     * Hands the key and value to the manager for the next page's intent; there is no Activity
     * check, so any context type reaches the manager.
     */
    private void setNextPageFpt(JSONObject data, @NonNull JsCallBackContext callback) {
        if (data != null) {
            String key = data.getString("key");
            String value = data.getString("value");
            if (!TextUtils.isEmpty(key)) {
                boolean flag = UniApi.getFptManager().setKeyInNextPageIntent(key, value);
                if (flag) {
                    callback.success();
                } else {
                    callback.error("-3", "设置出错，可能字符串超长或者不符合规则 " + "\"" + "^[0-9A-Za-z\\\\.@_]+$" + "\"", true);
                }
            } else {
                callback.error("-2", "params.key is empty", true);
            }
        } else {
            callback.error("-1", "params == null", true);
        }
    }

    /**
     * Returns the manager's core fpt under the "fpt" key; it takes no parameters, which is why
     * execute does not pass dataJson.
     */
    private void getFptCore(@NonNull final JsCallBackContext callback) {
        if (mContext instanceof Activity) {
            String fpt = UniApi.getFptManager().getFptCore(mContext);
            CallBackResult result = new CallBackResult();
            result.addData("fpt", fpt);
            callback.success(result);
        } else {
            callback.error("-1", "context != Activity", true);
        }
    }
}
