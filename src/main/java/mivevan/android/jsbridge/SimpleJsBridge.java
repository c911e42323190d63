package mivevan.android.jsbridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The bridge for callers without a web page (the background JS runtime): it runs the named bridge
 * plugin with the parameters and answers through the two callbacks.
 */
public interface SimpleJsBridge {

    void setup(Context context);

    void call(String method, JSONObject params, JsCallback succeedCallBack, JsCallback failedCallBack);
}
