/*
 * Reports a failed bridge call, sampled by rates read from the config service under "h5container".
 * When a call passes the first draw, it builds one string map describing the failure, commits that
 * map as a "JSBridgeMonitor" event and logs it as JSON. A second, independent draw then decides
 * whether the map is also sent as an error-level trace, with a key chosen by the error code. Any
 * throwable raised inside is caught and only logged, so a reporting failure does not propagate to
 * the caller.
 */
package mivevan.android.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class JsBridgeTracker {
    private static transient ISurgeon $surgeonFlag;

    public static void monitorCallBridgeError(final String api, final String pageUrl, final JSONObject params, final String errorCode, final String errorMsg) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{api, pageUrl, params, errorCode, errorMsg});
            return;
        }
        try {
            // Math.random() lies in [0, 1), so the default rate of 0.1 passes about one call in
            // ten; a rate of 0 passes none, and 1 or more passes every call.
            double utRate = UniApi.getConfigService()
                                  .getDouble("h5container", "jsbridge_ut_rate", 0.1d);
            // Sampled, but always reported when debuggable
            if (Math.random() < utRate || EnvironUtils.isDebuggable()) {
                HashMap<String, String> argMap = new HashMap<String, String>();
                argMap.put("bizType", "base");
                argMap.put("page", "jsbridge");
                argMap.put("monitorPoint", "bridge");
                argMap.put("successCount", "0");
                argMap.put("failCount", "1");
                argMap.put("errorCode", errorCode);
                argMap.put("errorMsg", errorMsg);
                argMap.put("api", api);
                argMap.put("pageUrl", pageUrl);
                // params is optional; a null leaves the "params" key out of the map instead of
                // failing.
                if (params != null) {
                    argMap.put("params", params.toJSONString());
                }
                UniApi.getTracker().trackCommitEvent("JSBridgeMonitor", null, argMap);

                JsBridgeLogger.e("monitorCallBridgeError", JSON.toJSONString(argMap));

                double traceRate = UniApi.getConfigService()
                        .getDouble("h5container", "jsbridge_itrace_rate", 0.1d);
                // This draw is independent of the first, so with both defaults about 0.1 × 0.1 =
                // 1% of failures in a non-debuggable build reach traceLog.
                if (Math.random() < traceRate) {
                    // The default key includes both api and error code, while no_method groups by
                    // api alone.
                    String key = String.format("call_bridge_error(%s, %s)", api, errorCode);
                    if (TextUtils.equals(errorCode, "no_method")) {
                        key = String.format("call_bridge_no_method(%s)", api);
                    } else if (TextUtils.equals(errorCode, "no_permission")) {
                        // Clearing the query and emptying the fragment groups page URLs that
                        // differ only in those parts under one permission key.
                        key = String.format("call_bridge_no_permission(%s)", Uri.parse(pageUrl).buildUpon().clearQuery().fragment("").toString());
                    }
                    UniApi.getTracker().traceLog(key, JSON.toJSONString(argMap), OtherTracker.FItraceLevel.ERROR);
                }
            }
        } catch (Throwable e) {
            JsBridgeLogger.e("monitorCallBridgeError", e.getMessage(), e, new Object[0]);
        }
    }
}
