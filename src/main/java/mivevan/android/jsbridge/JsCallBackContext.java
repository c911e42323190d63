package mivevan.android.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

/**
 * The result channel of one JS API call: success and error hand a string to the page's success
 * or failure callback. Errors are sent as {"errorCode": ..., "errorMsg": ...}.
 */
public class JsCallBackContext {

    private static final String TAG = "JsCallBackContext";

    private final String pageUrl;
    private final String method;
    private final JSONObject params;
    private final JsCallback successCallback;
    private final JsCallback errorCallback;

    public JsCallBackContext(String pageUrl, String method, JSONObject params, JsCallback successCallback, JsCallback errorCallback) {
        this.pageUrl = pageUrl;
        this.method = method;
        this.params = params;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    /** A call from native code, with no page, method or parameters behind it. */
    public JsCallBackContext(JsCallback successCallback, JsCallback errorCallback) {
        this(null, null, null, successCallback, errorCallback);
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getParams() {
        return params;
    }

    public void success(String result) {
        if (successCallback != null) {
            successCallback.onResult(result);
        }
    }

    public void success(CallBackResult result) {
        success(result == null ? "{}" : result.toJsonString());
    }

    public void success(Object result) {
        success(result instanceof String ? (String) result : JSON.toJSONString(result));
    }

    public void success() {
        success("{}");
    }

    public void error() {
        error("{}");
    }

    public void error(String result) {
        if (errorCallback != null) {
            errorCallback.onResult(result);
        }
    }

    public void error(CallBackResult result) {
        error(result == null ? "{}" : result.toJsonString());
    }

    /** With log true the failure is also written to the log. */
    public void error(CallBackResult result, boolean log) {
        if (log) {
            UniApi.getLogger().e(TAG, method + " " + (result == null ? "" : result.toJsonString()));
        }
        error(result);
    }

    public void error(Object result) {
        error(result instanceof String ? (String) result : JSON.toJSONString(result));
    }

    public void error(String errorCode, String errorMsg) {
        CallBackResult result = new CallBackResult();
        result.addData("errorCode", errorCode);
        result.addData("errorMsg", errorMsg);
        error(result);
    }

    /** With log true the failure is also written to the log. */
    public void error(String errorCode, String errorMsg, boolean log) {
        CallBackResult result = new CallBackResult();
        result.addData("errorCode", errorCode);
        result.addData("errorMsg", errorMsg);
        error(result, log);
    }

    /** Codes and messages that are not strings (numbers, enums) are sent as their text. */
    public void error(Object errorCode, Object errorMsg, boolean log) {
        error(errorCode == null ? null : String.valueOf(errorCode), errorMsg == null ? null : String.valueOf(errorMsg), log);
    }

    public void error(String errorCode, String errorMsg, Throwable throwable) {
        UniApi.getLogger().e(TAG, method + " " + errorCode + " " + errorMsg, throwable);
        error(errorCode, errorMsg);
    }
}
