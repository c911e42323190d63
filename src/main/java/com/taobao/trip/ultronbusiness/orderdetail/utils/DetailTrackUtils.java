/*
 * Sends click tracking and success or failure reports for the order detail page. Every method
 * first asks InstrumentAPI.support whether the shared static $surgeonFlag handles its own key, "1"
 * to "6". If it does, the arguments go to surgeon$dispatch and the local body is skipped. The
 * three click methods go through UniApi's user tracker. The three report methods build a fastjson
 * object and hand its text to AppMonitor.Alarm.b.
 */
package com.taobao.trip.ultronbusiness.orderdetail.utils;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.StringPair;

public class DetailTrackUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Passes the bare control name as the last argument as well, where the two Spm variants pass
     * the page prefix joined to it.
     */
    public static void trackClickProps(View view, String controlName, HashMap<String, String> hashMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            UniApi.getUserTracker().uploadClickProps(view, controlName, hashMap, controlName);
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{view, controlName, hashMap});
        }
    }

    /**
     * Same upload as trackClickPropsSpm, but with no extra properties: the map argument is null.
     */
    public static void trackClickSpm(View view, String controlName) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // The spm is the order detail page prefix followed by the control name
            UniApi.getUserTracker().uploadClickProps(view, controlName, null, StringPair.concatPair("181.7437956.", controlName));
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{view, controlName});
        }
    }

    /**
     * Combines the two methods above, so a single click carries both the caller's properties and
     * the prefixed spm.
     */
    public static void trackClickPropsSpm(View view, String controlName, HashMap<String, String> hashMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            UniApi.getUserTracker().uploadClickProps(view, controlName, hashMap, StringPair.concatPair("181.7437956.", controlName));
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{view, controlName, hashMap});
        }
    }

    /**
     * The JSON holds only isSuccess true, and the code goes as a separate argument. All three
     * report methods use the same two leading strings and the same trailing empty string.
     */
    public static void reportSuccess(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isSuccess", Boolean.TRUE);
            AppMonitor.Alarm.b("ZenvelixOrderDetailAndroid", "hotel", jSONObject.toJSONString(), code, "");
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{code});
        }
    }

    public static void reportFailure(String code, FusionMessage fusionMessage) {
        String errorMsg;
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            // A null message is accepted and gives a null errorMsg rather than an exception.
            if (fusionMessage != null) {
                errorMsg = fusionMessage.getErrorMsg();
            } else {
                errorMsg = null;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isSuccess", Boolean.FALSE);
            jSONObject.put("errorMsg", errorMsg);
            AppMonitor.Alarm.b("ZenvelixOrderDetailAndroid", "hotel", jSONObject.toJSONString(), code, "");
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{code, fusionMessage});
        }
    }

    /**
     * Same payload as reportFailure, but the error text is passed in directly, for callers that
     * have no FusionMessage.
     */
    public static void reportFailureMessage(String code, String errorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isSuccess", Boolean.FALSE);
            jSONObject.put("errorMsg", errorMsg);
            AppMonitor.Alarm.b("ZenvelixOrderDetailAndroid", "hotel", jSONObject.toJSONString(), code, "");
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{code, errorMsg});
        }
    }
}
