/*
 * Turns a web page's "mtop" bridge call into a network-service FusionMessage, sends it on the
 * FusionBus and passes the outcome back to the page's callback. execute copies page parameters
 * onto the message and fills defaults where keys are absent. It then adds the page URL as referer
 * and the web view's user agent, attaches an anonymous FusionCallBack and sends the message. The
 * callback shares callbackContext and mWebView with execute. onFailed builds an error JSON,
 * onFinish splices response headers into the response text, and both report timing to the track
 * adapter when one is set.
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@JsApiMetaData(method = "mtop", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class MtopPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String method, JSONObject params, JsCallBackContext callbackContext) {
        FusionMessage request;

        request = new FusionMessage();
        request.setService("networkService");

        request.setParam("api", params.getString("api"));
        // Absent keys get defaults: version "*", method "POST", type "originaljson". A key that is
        // present but holds null is passed on as null, since containsKey is still true.
        request.setParam("v", params.containsKey("v") ? params.getString("v") : "*");

        request.setParam("reqMethod", params.containsKey("method") ? params.getString("method") : "POST");

        request.setParam("type", params.containsKey("data_type") ? params.getString("data_type") : "originaljson");

        // need_login picks the signing actor: true gives "mtop_ecode_sign", and an absent or false
        // flag gives "mtop_normal_sign".
        boolean needLogin = params.containsKey("need_login") ? params.getBooleanValue("need_login") : false;

        request.setActor(needLogin ? "mtop_ecode_sign" : "mtop_normal_sign");

        if (params.containsKey("sec_type")) {
            int sec = params.getIntValue("sec_type");
            // sec_type is reduced to a string flag: 0 or any negative gives "0", any positive
            // gives "1". Without a sec_type key, issec is not set at all.
            request.setParam("issec", sec <= 0 ? "0" : "1");
        }

        if (params.containsKey("timeout")) {
            request.setParam("timeout", params.get("timeout"));
        }

        // getBooleanValue yields false for a missing key, so ttid is forwarded only when ttidable
        // is true.
        if (params.getBooleanValue("ttidable")) {
            request.setParam("ttidable", true);
            request.setParam("ttid", params.getString("ttid"));
        }

        if (params.containsKey("host")) {
            request.setParam("host", params.getString("host"));
        }

        if (params.containsKey("data")) {
            request.setParam("data", params.get("data"));
        }

        //ext_headers 和 headers 参数都支持
        if (params.containsKey("ext_headers") || params.containsKey("headers")) {
            // ext_headers wins when both keys are present. The value is sent in its toString form,
            // so a JSON object arrives as JSON text.
            request.setParam("ext_headers", params.containsKey("ext_headers") ? params.get("ext_headers").toString() : params.get("headers").toString());
        }

        // 设定referer参数，默认会选择URL过滤其Query参数，通过remove_referer_query设false的方式关闭
        String referer = mWebView.getUrl();
        // The flag is read as a string and parsed, so only "true" (in any case) gives true and any
        // other value gives false. An absent key defaults to true.
        boolean removeRefererQuery = params.containsKey("remove_referer_query") ? Boolean.parseBoolean(params.getString("remove_referer_query")) : true;
        // Blacklisted URLs keep their query whatever the flag says. Otherwise the query is
        // stripped when the flag is true, so a page URL ending in "?id=1" is sent without "?id=1".
        request.setParam("referer", JsBridgeUtils.isRemoveRefererQueryBlackUrl(referer) ? referer : (removeRefererQuery ? JsBridgeUtils.getUrlWithoutQuery(referer) : referer));


        // These keys are set unconditionally, so absent values are sent as null or false rather
        // than left out.
        request.setParam("prefetch", params.getJSONArray("prefetch"));
        request.setParam("force", params.getBooleanValue("force"));
        request.setParam("expires", params.getLong("expires"));

        // Either spelling of the cache flag turns caching on.
        request.setParam("setCache", params.getBooleanValue("setCache") || params.getBooleanValue("set_cache"));
        request.setParam("x-ua", mWebView.getUserAgentString());

        request.setParam("retry_forbidden", params.getBooleanValue("retry_forbidden"));

        if (request != null) {
            request.setFusionCallBack(new FusionCallBack() {
                // Captured when the callback is created, just before sending, so the tracked
                // duration spans the whole request.
                long startTime = System.currentTimeMillis();
                @Override
                public void onFailed(FusionMessage request) {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("errorCode", String.valueOf(request.getErrorCode()));
                    errorJson.put("errorMsg", request.getErrorMsg());
                    if (!TextUtils.isEmpty(request.getErrorDesp())) {
                        errorJson.put("errorDesc", request.getErrorDesp());
                    }

                    if (!TextUtils.isEmpty(request.getErrorDesc1())) {
                        errorJson.put("errorDesc1", request.getErrorDesc1());
                    }

                    if (!TextUtils.isEmpty(request.getErrorDesc2())) {
                        errorJson.put("errorDesc2", request.getErrorDesc2());
                    }
                    if (request.getResponseData() != null) {
                        errorJson.put("responseData", request.getResponseData());
                    }
                    // Any throwable from copying the headers or sending the error is caught and
                    // logged under the tag MtopPlugin.
                    try {
                        Map<String, List<String>> responseHeaders = request.getResponseHeaders();
                        Map<String, Object> simpleMap = new HashMap<>();
                        Iterator<Map.Entry<String, List<String>>> it = responseHeaders.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, List<String>> entry = it.next();
                            // Entries with a null key are skipped. Header values stay as lists, so
                            // they serialize as JSON arrays.
                            if (entry.getKey() != null) {
                                simpleMap.put(entry.getKey(), (Object)entry.getValue());
                            }
                        }
                        errorJson.put("responseHeaders", (Object)simpleMap);

                        callbackContext.error(errorJson.toJSONString());
                    } catch (Throwable e) {
                        UniApi.getLogger().e("MtopPlugin", "onFinish", e);
                    }
                    
                    // Tracking is reported after the page callback; false marks the call as
                    // failed.
                    if (mWebView.getTrackAdapter() != null) {
                        mWebView.getTrackAdapter().addMtop(request, startTime, false);
                    }
                }

                @Override
                public void onFinish(FusionMessage request) {
                    Object responseData;
                    String resultStr;
                    responseData = request.getResponseData();
                    // The response is turned into text. Inside the try, its first character is
                    // dropped so a header field can be placed ahead of the remaining fields.
                    resultStr = String.valueOf(responseData);
                    try {
                        resultStr = resultStr.substring(1);
                        Map<String, List<String>> responseHeaders = request.getResponseHeaders();
                        Map<String, Object> simpleMap = new HashMap<String, Object>();
                        Iterator<Map.Entry<String, List<String>>> it = responseHeaders.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, List<String>> entry = it.next();
                            if (entry.getKey() != null) {
                                simpleMap.put(entry.getKey(), (Object)entry.getValue());
                            }
                        }
                        // Example: response text {"ret":["OK"]} and one header a:[x] give
                        // {"response_header":{"a":["x"]}, "ret":["OK"]}.
                        resultStr = String.format("{\"response_header\":%s, %s", JSON.toJSONString(simpleMap), resultStr);
                    } catch (Throwable e) {
                        // After a throwable is logged, the page still receives resultStr as it
                        // stood when the throw happened.
                        UniApi.getLogger().e("MtopPlugin", "onFinish", e);
                    }
                    // Success is sent outside the try, so the page gets an answer even when header
                    // splicing fails.
                    callbackContext.success(resultStr);
                    if (mWebView.getTrackAdapter() != null) {
                        mWebView.getTrackAdapter().addMtop(request, startTime, true);
                    }
                }
            });

            // Sending comes last, after the callback is attached, so a reply cannot arrive before
            // there is a handler for it.
            FusionBus.getInstance(mContext).sendMessage(request);
        }
        // Returns true at once; the page's result arrives later through the callback.
        return true;
    }
}
