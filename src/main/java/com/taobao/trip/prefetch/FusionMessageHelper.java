/*
 * Builds a networkService FusionMessage from one JSON prefetch entry. It fills a default for each
 * missing field and picks the signing actor from the login flags; TripPrefetcher calls it once per
 * entry it sends.
 */
package com.taobao.trip.prefetch;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;

public class FusionMessageHelper {
    /**
     * Instrumentation hook: if id "1" is supported, the dispatch result replaces the built
     * message.
     */
    private static transient ISurgeon $surgeonFlag;

    public static FusionMessage toFusionMessage(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "1")) {
            return (FusionMessage) surgeon.surgeon$dispatch("1", new Object[] { data });
        }
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setParam("api", data.getString("api"));
        // Each field reads a preferred key, then an alternative key or a default. For example, a
        // missing "v" gives "*" and a missing "type" gives GET.
        message.setParam("v", data.containsKey("v") ? data.getString("v") : "*");
        message.setParam("reqMethod", data.containsKey("type") ? data.getString("type") : "GET");
        message.setParam("type", data.containsKey("dataType") ? data.getString("dataType") : "originaljson");
        String actor;
        // needLogin comes from "needLogin", else "loginRequest", else a non-zero "ecode". For
        // example, {ecode:1} with neither flag selects mtop_ecode_sign.
        boolean needLogin = data.containsKey("needLogin") ? data.getBooleanValue("needLogin") : (data.containsKey("loginRequest") ? data.getBooleanValue("loginRequest") : (data.getIntValue("ecode") != 0) ? true : false);
        if (needLogin) {
            actor = "mtop_ecode_sign";
        } else {
            actor = "mtop_normal_sign";
        }
        message.setActor(actor);
        // secType takes precedence over isSec, and a missing key reads as 0. Any value above zero
        // sends "1"; otherwise "0" is sent.
        int isSec = data.containsKey("secType") ? data.getIntValue("secType") : data.getIntValue("isSec");
        message.setParam("issec",
                isSec > 0 ? "1" : "0");
        // When neither "timeout" nor "timer" is present, the param is set to null.
        message.setParam("timeout", data.containsKey("timeout") ? data.get("timeout") : data.get("timer"));
        Object param = data.containsKey("data") ? data.get("data") : data.get("param");
        if (null != param) {
            message.setParam("data", param);
        }
        Object headers = data.get("ext_headers");

        if(null != headers) {
            message.setParam("ext_headers", headers.toString());
        }

        message.setParam("prefetch", data.getJSONArray("prefetch"));
        message.setParam("force", data.containsKey("force") ? data.getBooleanValue("force") : false);
        // expires defaults to 5 * 1000 = 5000, setCache to true and force to false.
        message.setParam("expires", data.containsKey("expires") ? data.getInteger("expires") : 5 * 1000);
        message.setParam("setCache", data.containsKey("setCache") ? data.getBoolean("setCache") : true);
        message.setParam("fromThunderBird", true);
        return message;
    }
}
