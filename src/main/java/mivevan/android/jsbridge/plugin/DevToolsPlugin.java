/*
 * Handles three bridge actions that start, stop and query a DevTools debug session on TripWebview.
 * Start validates its params, then synchronously downloads the debug script. It saves the script
 * and its headers into the CDN cache, and sets the session id and script text as static values on
 * TripWebview. Stop clears both values and status reads the id back, so the three actions share
 * that static state across all webviews. Each action first requires mWebView to be a TripWebview,
 * otherwise error "-1" is sent.
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.urc.DownloadManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.webview.TripWebview;

/**
 * These three names are the only actions execute matches; any other action falls through and
 * returns false.
 */
@JsApiMetaData(method = {"start_devtools_debug", "stop_devtools_debug", "get_devtools_status"}, runOnMainThread = false, securityLevel = 2)
@AutoService({JsApiPlugin.class})
public class DevToolsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, final JsCallBackContext h5JsCallBackContext) {
        if ("start_devtools_debug".equals(action)) {
            String debugId = params.getString("debug_id");
            String jsUrl = params.getString("debug_js_url");
            // A missing or empty id or URL sends an error carrying "success": false, and nothing
            // is downloaded or changed.
            if (TextUtils.isEmpty(debugId) || TextUtils.isEmpty(jsUrl)) {
                CallBackResult result = new CallBackResult();
                result.addData("success", false);
                h5JsCallBackContext.error(result);
                return true;
            }
            if (mWebView instanceof TripWebview) {
                // The cache key is the lowercased SignWorker signature of the URL, so the same URL
                // always yields the same key.
                String cacheKey = SignWorker.sign(jsUrl).toLowerCase();
                DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(jsUrl, cacheKey, false);
                request.followRedirects = true; // 跟随重定向
                // downloadSync blocks the calling thread until the request finishes; a null
                // response sends error "-3" and leaves the debug state unchanged.
                DownloadManager.DownloadResponse response = DownloadManager.getInstance().downloadSync(request);
                if (response != null) {
                    // The response headers are stored as JSON-encoded bytes alongside the raw
                    // body.
                    ResourceManager.getInstance().saveCDNCache(jsUrl, response.data, JSON.toJSONString(response.headers).getBytes());
                    TripWebview.setDebugSessionId(debugId);
                    // The script bytes are decoded with the platform default charset.
                    TripWebview.setDebugJsContent(new String(response.data));
                    CallBackResult result = new CallBackResult();
                    result.addData("success", true);
                    h5JsCallBackContext.success(result);
                } else {
                    h5JsCallBackContext.error("-3", "download js failed");
                }
            } else {
                h5JsCallBackContext.error("-1", "webview is not TripWebview");
            }
            return true;
        } else if ("stop_devtools_debug".equals(action)) {
            if (mWebView instanceof TripWebview) {
                // Clearing both values makes a later get_devtools_status report error "-2".
                TripWebview.setDebugSessionId(null);
                TripWebview.setDebugJsContent(null);
                CallBackResult result = new CallBackResult();
                result.addData("success", true);
                h5JsCallBackContext.success(result);
            } else {
                h5JsCallBackContext.error("-1", "webview is not TripWebview");
            }
            return true;
        } else if ("get_devtools_status".equals(action)) {
            if (mWebView instanceof TripWebview) {
                String debugId = TripWebview.getDebugSessionId();
                // A null id means no session has been started, or the last one was stopped.
                if (debugId != null) {
                    CallBackResult result = new CallBackResult();
                    result.addData("debugId", TripWebview.getDebugSessionId());
                    h5JsCallBackContext.success(result);
                } else {
                    h5JsCallBackContext.error("-2", "debugId is null");
                }
            } else {
                h5JsCallBackContext.error("-1", "webview is not TripWebview");
            }
            return true;
        }
        return false;
    }
}
