/*
 * Translates a raw request description held in a JSON object into a FusionMessage addressed to the
 * network service, filling a default for each optional key that is absent.
 */
package mivevan.android.mtop.prefetch;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionMessage;

public class FusionMessageHelper {

    FusionMessageHelper() {}

    /**
     * Builds a network service FusionMessage from mtop 原始数据 (raw mtop request JSON).
     */
    public static FusionMessage toFusionMessage(JSONObject request) {
        FusionMessage fm = new FusionMessage();
        fm.setService("networkService");
        fm.setParam("api", request.getString("api"));
        // Defaults are version "*", request method GET and response type originaljson.
        fm.setParam("v", request.containsKey("v") ? request.getString("v") : "*");
        fm.setParam("reqMethod", request.containsKey("type") ? request.getString("type") : "GET");
        fm.setParam("type", request.containsKey("dataType") ? request.getString("dataType") : "originaljson");

        // Precedence: needLogin wins, then loginRequest, else a non-zero ecode; for example
        // {ecode:1} with neither flag picks mtop_ecode_sign.
        boolean needLogin = request.containsKey("needLogin") ?
                request.getBooleanValue("needLogin") : request.containsKey("loginRequest") ?
                request.getBooleanValue("loginRequest") : request.getIntValue("ecode") != 0;
        fm.setActor(needLogin ? "mtop_ecode_sign" : "mtop_normal_sign");
        // Uses secType if present, otherwise isSec; a positive value gives "1", while zero,
        // negative or missing gives "0".
        fm.setParam("issec", request.getIntValue(request.containsKey("secType") ? "secType" : "isSec") > 0 ? "1" : "0");
        // Falls back to timer; the param is null when neither key exists.
        fm.setParam("timeout", request.containsKey("timeout") ? request.get("timeout") : request.get("timer"));
        Object data = request.containsKey("data") ? request.get("data") : request.get("param");
        if (data != null) {
            fm.setParam("data", data);
        }
        Object extHeader = request.get("ext_headers");
        if (extHeader != null) {
            fm.setParam("ext_headers", extHeader.toString());
        }

        // Set even when the key is absent, in which case the value is null.
        fm.setParam("prefetch", request.getJSONArray("prefetch"));
        if (request.containsKey("keyArgs")) {
            fm.setParam("keyArgs", request.getJSONArray("keyArgs"));
        }
        if (request.containsKey("ignoreArgs")) {
            fm.setParam("ignoreArgs", request.getJSONArray("ignoreArgs"));
        }
        // Defaults are force false, expires 5000 ms and setCache true.
        boolean forceRefresh = request.containsKey("force") ? request.getBoolean("force") : false;
        fm.setParam("force", forceRefresh);
        int expires = request.containsKey("expires") ? request.getInteger("expires") : 5 * 1000;
        fm.setParam("expires", expires);
        boolean setCache = request.containsKey("setCache") ? request.getBoolean("setCache") : true;
        fm.setParam("setCache", setCache);
        // Every message built here carries this flag set to true.
        fm.setParam("fromThunderBird", Boolean.TRUE);
        return fm;
    }
}
