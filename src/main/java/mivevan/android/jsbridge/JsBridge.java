package mivevan.android.jsbridge;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.interfaces.IWebView;

/**
 * The JS bridge of one web view: runs the JS API plugins a page calls and forwards the page's
 * life cycle to them.
 */
public interface JsBridge {

    void setup(IWebView webView);

    void call(String method, JSONObject params, JsCallback succeedCallBack, JsCallback failedCallBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onGotoDataReset(Bundle bundle);

    void onPause();

    void onResume();

    void setParentLogId(String parentLogId);

    void setMethodCallback(MethodCallback callback);

    void setHost(String host);

    void setJSAPIAuthCheck(JsApiAuthCheck callback);

    WebResourceResponse shouldInterceptRequest(IWebView webview, WebResourceRequest request);

    JsApiPlugin getEntry(String name);
}
