/*
 * Gathers the login module's analytics calls into static helpers that forward exposure, click,
 * control-hit and commit events to UniApi's user tracker. Control hits are the exception and go
 * straight to UTAnalytics' default tracker. The variants that take props flatten a fastjson
 * JSONObject into a String map before sending, and they catch any exception so a tracking failure
 * does not reach the caller. Every method first checks the shared surgeon flag and, if the flag
 * claims the call, dispatches there instead.
 */
package com.taobao.trip.login.utils;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一收口，方便track。
 */
public class LoginTrackUtil {
    /**
     * Shared by every method in this class. When InstrumentAPI.support accepts the flag for the
     * method's string key, the arguments go to surgeon$dispatch and the method's own body is
     * skipped. Each method uses a distinct key from 1 to 7.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Sends an exposure with no extra args. Unlike trackExposureWithProps, it does not check
     * pageName first.
     */
    public static void trackExposure6(String pageName, String controlName, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{pageName, controlName, spm});
            return;
        }

        UniApi.getUserTracker().trackExposure(pageName, controlName, spm, null);
    }


    public static void trackExposureWithProps(String pageName, String controlName, String spm, JSONObject props) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{pageName, controlName, spm, props});
            return;
        }

        // A null or empty page name drops the event silently instead of passing it to the tracker.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        try {
            Map<String, String> arg = new HashMap<>();
            if (props != null && props.size() > 0) {
                // Each value is read with getString, so non-string values arrive in their string
                // form; for example {"type":1} yields the entry type -> "1".
                for (String key : props.keySet()) {
                    String value = props.getString(key);
                    arg.put(key, value);
                }
            }
            UniApi.getUserTracker().trackExposure(pageName, controlName, spm, arg);
        } catch (Exception ex) {
        }
    }


    /**
     * Delegates to uploadClickProps3 with no properties.
     */
    public static void trackClick(View view, String controlName, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{view, controlName, spm});
            return;
        }

        uploadClickProps3(view, controlName, spm, null);

    }


    public static void trackControlHit(String pageName, String controlName, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{pageName, controlName, spm});
            return;
        }

        // Control hits bypass UniApi. The spm entry is added only when non-empty, so an empty spm
        // sends an empty property map.
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        HashMap<String, String> properties = new HashMap<String, String>();
        if (!TextUtils.isEmpty(spm)) {
            properties.put("spm", spm);
        }
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    public static void uploadClickWithProps(View view, String controlName, String spm, JSONObject props) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{view, controlName, spm, props});
            return;
        }
        try {
            // The map is passed even when props is null or empty, so the tracker always receives a
            // non-null properties map from this method.
            Map<String, String> properties = new HashMap<String, String>();
            if (props != null && props.size() > 0) {
                for (String key : props.keySet()) {
                    String value = props.getString(key);
                    properties.put(key, value);
                }
            }
            UniApi.getUserTracker().uploadClickProps(view, controlName, properties, spm);
        } catch (Exception ex) {
        }


    }

    public static void uploadClickProps3(View view, String controlName, String spm, Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{view, controlName, spm, null});
            return;
        }

        UniApi.getUserTracker().uploadClickProps(view, controlName, null, spm);
    }

    public static void trackCommitEvent2(String eventName, Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{eventName, properties});
            return;
        }

        // Only the event name and the caller's map are supplied; the tracker's second argument is
        // null.
        UniApi.getUserTracker().trackCommitEvent(eventName, null, properties);
    }

}
