package mivevan.android.jsbridge;

import com.alibaba.fastjson.JSONObject;

/**
 * Sees each JS API call first; returning false means it handled the call itself.
 */
public interface MethodCallback {
    boolean onCallMethod(String method, JSONObject params, JsCallback succeedCallBack, JsCallback failedCallBack);
}
