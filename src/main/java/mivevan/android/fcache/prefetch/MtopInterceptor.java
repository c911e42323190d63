/*
 * Network interceptor that rewrites selected MTOP responses by putting cached JS module content
 * into them. The constructor registers the instance with InterceptorManager. intercept checks each
 * request through isNeedIntercept, which reads a flag and a path from the JSON in the "data" query
 * parameter. For matching requests it wraps the callback so body chunks are buffered rather than
 * forwarded. On a 200 finish the buffered body goes to processResponse, which walks the path,
 * loads each "js" item through FCache and stores the text under "comboContent". The rewritten body
 * is then sent to the original callback as one chunk before onFinish.
 */
package mivevan.android.fcache.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.FCacheConfig;
import mivevan.android.fcache.FCacheRequest;
import mivevan.android.fcache.FCacheResourceResponse;
import mivevan.android.fcache.log.FLog;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class MtopInterceptor implements Interceptor {
    /**
     * Created on the first getInstance call; constructing it is what registers the interceptor.
     */
    private static MtopInterceptor instance;

    /**
     * flag is the integer value of _fli_mods_intercept_flag; path is the slash-separated key path
     * to the module array in the response.
     */
    static class MtopInterceptorParams {
        public int flag;
        public String path;
    }

    private MtopInterceptor() {
        InterceptorManager.addInterceptor(this);
    }

    /**
     * Returns params only when the config switch is on, header f-refer equals "mtop", and the data
     * parameter holds JSON with a non-empty _fli_mods_intercept_flag; otherwise it returns null.
     * For example, data={"_fli_mods_intercept_flag":"1","_fli_mods_intercept_path":"data/modules"}
     * gives flag 1 and path "data/modules". Any parse failure, including a non-numeric flag, is
     * logged and yields null.
     */
    private MtopInterceptorParams isNeedIntercept(Request request) {
        try {
            if (FCacheConfig.getInstance().isMtopInterceptorEnabled() && request != null && request.getHeaders() != null && "mtop".equals(request.getHeaders().get("f-refer"))) {
                String dataStr = Uri.parse(request.getUrlString()).getQueryParameter("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    JSONObject jsonObject = JSON.parseObject(dataStr);
                    String flagStr = jsonObject.getString("_fli_mods_intercept_flag");
                    if (!TextUtils.isEmpty(flagStr)) {
                        MtopInterceptorParams mtopInterceptorParams = new MtopInterceptorParams();
                        mtopInterceptorParams.flag = Integer.parseInt(flagStr);
                        mtopInterceptorParams.path = jsonObject.getString("_fli_mods_intercept_path");
                        return mtopInterceptorParams;
                    }
                }
            }
        } catch (Throwable e) {
            FLog.errorWithThrowable("isNeedIntercept", e.getMessage(), e);
        }
        return null;
    }

    // Follows params.path through the response JSON and inlines the cached content of each listed JS module.
    private String processResponse(String data, MtopInterceptorParams params) {
        String response = data;
        try {
            // "data/modules" splits into ["data","modules"], and each segment is looked up as a
            // key in the current JSONObject.
            String[] paths = params.path.split("\\/");
            if (paths != null && paths.length != 0) {
                JSONObject root = JSON.parseObject(response);
                Object fcacheModulesObjs = root;
                for (String path : paths) {
                    if (fcacheModulesObjs instanceof JSONObject) {
                        fcacheModulesObjs = ((JSONObject) fcacheModulesObjs).get(path);
                    } else {
                        FLog.error("processResponse", "MTOP 拦截定义的数据结构不正确");
                    }
                }
                // Only an array at the end of the path is processed; in every other case the
                // original text is returned.
                if (fcacheModulesObjs instanceof JSONArray) {
                    FCache fcache = FCache.create();
                    for (int i = 0; i < ((JSONArray) fcacheModulesObjs).size(); i++) {
                        JSONObject item = ((JSONArray) fcacheModulesObjs).getJSONObject(i);
                        if ("js".equals(item.getString("type"))) {
                            String url = item.getString("uri");
                            if (url != null && url.startsWith("//")) {
                                url = "https:" + url;
                            }
                            if (url != null && url.indexOf("_fli_mod=true") < 0) {
                                url = url + String.format("%s_fli_mod=true", url.indexOf("?") >= 0 ? "&" : "?");
                            }
                            if (!TextUtils.isEmpty(url)) {
                                FCacheRequest fcacheReq = new FCacheRequest(url);
                                // Flag 1 forces a reload; other positive flags let FCache serve
                                // its stored copy.
                                fcacheReq.setForceReload(params.flag == 1);
                                FCacheResourceResponse fcacheResp = fcache.loadResource(fcacheReq);
                                // When FCache returns null, the item is left without comboContent.
                                if (fcacheResp != null) {
                                    item.put("comboContent", FileUtil.readStreamToString(fcacheResp.getInputStream()));
                                }
                            }
                        }
                    }
                    // The items were edited inside root, so serializing root carries the added
                    // comboContent fields.
                    response = root.toJSONString();
                }
            } else {
                FLog.error("processResponse", "_fli_mods_intercept_path参数不正确");
            }
        } catch (Throwable e) {
            // response is reassigned only after all items succeed, so any exception returns the
            // original data unchanged.
            FLog.errorWithThrowable("processResponse", e.getMessage(), e);
        }
        return response;
    }

    public static MtopInterceptor getInstance() {
        if (instance == null) {
            instance = new MtopInterceptor();
        }
        return instance;
    }

    @Override
    public Future intercept(Chain chain) {
        Request request = chain.request();
        Callback callback = chain.callback();
        MtopInterceptorParams mtopInterceptorParams = isNeedIntercept(request);
        // Requests without a positive flag and a non-empty path proceed with their original
        // callback untouched.
        if (mtopInterceptorParams != null && mtopInterceptorParams.flag > 0 && !TextUtils.isEmpty(mtopInterceptorParams.path)) {
            FLog.debug("MtopInterceptor", "url: " + request.getUrlString());
            final MtopInterceptorParams interceptParams = mtopInterceptorParams;
            // Buffers the whole body and hands the rewritten response to the original callback on finish.
            callback = new Callback() {
                // Holds the whole body; chunks are not forwarded, so the original callback
                // receives no data until onFinish.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                @Override
                public void onDataReceiveSize(int totalSize, int recvSize, ByteArray data) {
                    this.buffer.write(data.getBuffer(), 0, data.getDataLength());
                }

                @Override
                public void onFinish(DefaultFinishEvent event) {
                    // For any other status the buffered bytes are discarded and only the finish
                    // event is forwarded.
                    if (event.getHttpCode() == 200) {
                        try {
                            long st = System.currentTimeMillis();
                            // The body is decoded and re-encoded with the request's content
                            // encoding, so both directions use the same charset.
                            String source = MtopInterceptor.this.processResponse(this.buffer.toString(request.getContentEncoding()), interceptParams);
                            FLog.info("intercept.onFinish", "usetime: " + (System.currentTimeMillis() - st));
                            ByteArray ba = ByteArray.wrap(source.getBytes(request.getContentEncoding()));
                            // The rewritten body is delivered as a single chunk with totalSize 0;
                            // if decoding or encoding throws, no data reaches the callback before
                            // onFinish.
                            chain.callback().onDataReceiveSize(0, ba.getDataLength(), ba);
                        } catch (Throwable th) {
                            FLog.errorWithThrowable("intercept.onFinish", th.getMessage(), th);
                        }
                    }
                    // onFinish is forwarded in every case, after any delivered data.
                    chain.callback().onFinish(event);
                }

                @Override
                public void onResponseCode(int code, Map<String, List<String>> headers) {
                    // The response code and headers pass through unchanged.
                    chain.callback().onResponseCode(code, headers);
                }
            };
        }
        return chain.proceed(request, callback);
    }
}
