/*
 * Exposes a page-performance toolkit to the web page: prefetching requests, reading and writing
 * cached responses, and registering for prefetch results. The "method" field in params selects the
 * operation, and biz, primary_key and type together act as the key that ties a cached or
 * prefetched result to its caller. Fields that one method needs are simply ignored by the others.
 * The method returns false only when params is null or method is empty; every other call, even an
 * unrecognised one, returns true. Only get_cache_data and register reply through the callback; the
 * other methods send no reply.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.net.RequestListener;
import com.zenvelix.android.performancev2.PerformanceProtocol;
import com.zenvelix.android.performancev2.config.Option;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.HashMap;

@JsApiMetaData(method = "performance_kit",securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class PerformanceKitPlugin extends JsApiPlugin {

    public static final String METHOD_PARSER_REQUEST = "parser_request";
    public static final String METHOD_GET_CACHE_DATA = "get_cache_data";
    public static final String METHOD_REGISTER = "register";
    public static final String METHOD_UNREGISTER = "unregister";
    public static final String METHOD_REQUEST = "request";
    public static final String METHOD_SET_CACHE_DATA = "set_cache_data";

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callBackContext) {

        if (params != null) {
            String method = params.getString("method");
            String biz = params.getString("biz");
            String primaryKey = params.getString("primary_key");
            String type = params.getString("type");
            String targetPath = params.getString("target");
            JSONObject paramData = null;
            // If "data" is present but cannot be read as an object, fastjson throws; the exception
            // is printed and paramData stays null, so methods that require it quietly skip their
            // work.
            try {
                paramData = params.getJSONObject("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject optionJson = null;
            try {
                optionJson = params.getJSONObject("option");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(method)) {
                // No default branch: an unknown method answers true with no callback, leaving the
                // caller's callback unanswered.
                switch (method) {
                    case METHOD_PARSER_REQUEST:
                        if (paramData != null) {
                            PagePerformanceKit.getInstance()
                                .sendParserRequest(paramData);
                        }
                        break;
                    case METHOD_GET_CACHE_DATA:
                        HashMap<String, Object> cache = PagePerformanceKit.getInstance()
                            .getCacheData(biz, primaryKey, type);
                        // Records whether a reply was sent, so that a missing cache map, a missing
                        // "cache" entry or a null callback context all fall through to the single
                        // error reply below.
                        boolean flag = false;
                        if (cache != null) {
                            if (callBackContext != null) {
                                Object cacheObject = cache.get("cache");
                                if (cacheObject != null) {
                                    // A string cache entry is returned as it is; any other object
                                    // is serialised to JSON text, so the page always receives a
                                    // string.
                                    if (cacheObject instanceof String) {
                                        callBackContext.success(cacheObject.toString());
                                    } else {
                                        callBackContext.success(JSON.toJSONString(cacheObject));
                                    }
                                    flag = true;
                                }
                            }
                        }
                        if (!flag) {
                            if (callBackContext != null) {
                                callBackContext.error();
                            }
                        }
                        break;
                    case METHOD_REGISTER:
                        // The prefetch callback may fire later than execute returns; each result
                        // is wrapped as {"success": bool, "data": string} so success and failure
                        // share one shape.
                        PagePerformanceKit.getInstance()
                            .registerPreRequestCallback(biz, primaryKey, type, null,
                                new RequestListener() {
                                    @Override
                                    public void onSuccess(Object source, String cacheTime) {
                                        if (callBackContext != null) {
                                            JSONObject json = new JSONObject();
                                            json.put("success", true);
                                            if (source instanceof String) {
                                                json.put("data", source);
                                            } else {
                                                json.put("data", JSON.toJSONString(source));
                                            }
                                            callBackContext.success(json.toJSONString());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object source) {
                                        if (callBackContext != null) {
                                            JSONObject json = new JSONObject();
                                            json.put("success", false);
                                            // On failure the source is always JSON-serialised,
                                            // even when it is a string, unlike the success path.
                                            json.put("data", JSON.toJSONString(source));
                                            callBackContext.error(json.toJSONString());
                                        }
                                    }
                                });
                        break;
                    case METHOD_UNREGISTER:
                        PagePerformanceKit.getInstance()
                            .unregisterPreRequestCallback(primaryKey, biz, type);

                        break;
                    case METHOD_REQUEST:
                        if (paramData != null) {
                            // getBooleanValue yields false when the key is missing, so the default
                            // is the PerformanceProtocol path.
                            boolean bundleParams = params.getBooleanValue("bundleParams");
                            if (bundleParams) {
                                Bundle bundle = new Bundle();
                                // Each data value is flattened to its string form, so nested
                                // objects arrive in the Bundle as JSON text.
                                for (String key : paramData.keySet()) {
                                    bundle.putString(key, paramData.getString(key));
                                }
                                PagePerformanceKit.getInstance()
                                    .sendPreRequest(bundle, biz, type, null);
                            } else {
                                PagePerformanceKit.getInstance();
                                PerformanceProtocol.createRequest()
                                    .withBiz(biz)
                                    .withParams(params)
                                    .withTargetPageUrl(targetPath)
                                    .withOption(optionJson != null ? Option.parseFromMap(optionJson) : null)
                                    .request();

                            }
                        }
                        break;
                    case METHOD_SET_CACHE_DATA:
                        // Cache data is read as a string here, unlike the object read above; an
                        // empty or missing value leaves the cache untouched.
                        String data = params.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            PagePerformanceKit.getInstance()
                                .setCacheData(biz, primaryKey, null, type, data);
                        }

                        break;
                }
                return true;
            }

        }
        return false;
    }

}
