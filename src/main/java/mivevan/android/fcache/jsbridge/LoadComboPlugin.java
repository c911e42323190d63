/*
 * Serves the bridge method load_combo. It loads a combo resource URL through FCache on a
 * background thread and returns the bytes with hit and miss statistics to the JavaScript caller.
 * When the web view has a track adapter, it also reports the load time and a compact combo summary
 * string built by getComboInfo and buildCacheKey.
 */
package mivevan.android.fcache.jsbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.FCacheRequest;
import mivevan.android.fcache.FCacheResourceResponse;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

/**
 * js通过handlebar进行combo资源加载
 */
@JsApiMetaData(method = "load_combo", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class LoadComboPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    public static String getComboInfo(FCacheResourceResponse response, long costTime, String requestUrl) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{response, costTime, requestUrl});
        }
        // Returns "key,cost,hits,misses" only for a cache hit and null otherwise. Key "m1", 12 ms,
        // 3 hits and 1 miss give "m1,12,3,1".
        if (response.isCacheHit()) {

            String cacheKey = buildCacheKey(requestUrl);
            return String.format("%s,%d,%d,%d", cacheKey, costTime, response.getHitCount(), response.getNotHitCount());
        }
        return null;
    }

    private static String buildCacheKey(final String url) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{url});
        }
        try {
            // Uses the value after _fli_mod_key= up to the next ampersand. For
            // "…?_fli_mod_key=abc&x=1" that value is "abc". The marker must sit past position 0.
            int index = url.indexOf("_fli_mod_key=");
            if (index > 0) {
                String key = url.substring(index + "_fli_mod_key=".length()).split("[&]")[0];
                if (!TextUtils.isEmpty(key)) {
                    return key;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("buildCacheKey", url, e);
        }
        // When there is no usable key, or extracting it throws, the key becomes the lowercased
        // SignWorker signature of the whole URL.
        return SignWorker.sign(url).toLowerCase();
    }

    @Override
    protected boolean execute(String method, JSONObject params, final JsCallBackContext context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, method, params, context});
        }
        // The method returns true at once; the real answer reaches the context later from the
        // executor thread. A missing url key is answered with "-4".
        if (params.containsKey("url")) {
            // load on a background thread
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    String url = params.getString("url");

                    // A URL with a double question mark after position 0 gets _fli_mod=true
                    // appended unless it already has it. The separator is "&" when the URL already
                    // contains an ampersand, otherwise "?". For example, "h/??a.js,b.js" becomes
                    // "h/??a.js,b.js?_fli_mod=true".
                    if (url.indexOf("\u003f\u003f") > 0 && url.indexOf("_fli_mod=true") < 0) {
                        String split = "?";
                        if (url.indexOf("&") > 0) {
                            split = "&";
                        }
                        url = url + String.format("%s_fli_mod=true", split);
                    }

                    try {
                        // The timing covers only loadResource. The later reading of the stream and
                        // the callback are not included.
                        long now = System.currentTimeMillis();
                        FCacheRequest request = new FCacheRequest(FCacheRequest.Source.WEBVIEW, url, mWebView.getUrl());
                        FCacheResourceResponse response = FCache.create().loadResource(request);
                        long loadCostTime = System.currentTimeMillis() - now;
                        if (response != null) {
                            if (response.isCacheHit()) {
                                CallBackResult callBackResult = new CallBackResult();
                                // The whole response stream is read into memory. Unresolved URLs
                                // are joined with commas into notHitUrl.
                                callBackResult.addData("response", FileUtil.readBytes(response.getInputStream()));
                                callBackResult.addData("hitCount", response.getHitCount());
                                callBackResult.addData("notHitCount", response.getNotHitCount());
                                callBackResult.addData("notHitUrl", TextUtils.join(",", response.getNotHitUrls()));
                                context.success(callBackResult);
                                if (mWebView.getTrackAdapter() != null) {
                                    String comboInfo = getComboInfo(response, loadCostTime, url);
                                    mWebView.getTrackAdapter().callFCacheLoad(url, loadCostTime, response.getSource(), response.getStatus(), comboInfo);
                                }
                            } else {
                                // The error codes are "-1" when the response is not a cache hit,
                                // "-2" when it is null, and "-3" when an exception occurs.
                                context.error("-1", "is not combo url", true);
                            }
                        } else {
                            context.error("-2", "response is null", true);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("load_combo", url, e);
                        context.error("-3", e.getMessage(), true);
                    }
                }
            });
        } else {
            context.error("-4", "url is empty!", true);
        }

        return true;
    }
}
