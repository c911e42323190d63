/*
 * Reporting helpers for safe mode, combining a REST alarm with user-tracker events. reportLevel1
 * and reportLevel2 send an alarm and a tracked failure tagged safemode_L1 or safemode_L2;
 * reportTrack sends an alarm plus a plain safemode_track event; the public trackEvent only commits
 * the tracked failure. The static initializer runs once when the class is first used, before any
 * report, and the app version is looked up lazily and cached.
 */
package mivevan.android.safemode.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.motu.tbrest.data.RestOrangeConfigure;
import com.alibaba.motu.tbrest.rest.RestReqSend;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class SafeModeMonitor {
    static {
        RestOrangeConfigure.d().j(true);
    }
    /**
     * Filled on the first tracked event; a null or empty result is looked up again on the next
     * call.
     */
    private static String appVersion;

    /**
     * Builds a fixed map that always records one failure (successCount 0, failCount 1, errorCode
     * 1) carrying the message and the given monitor point.
     */
    private static void trackEvent(String msg, String monitorPoint){
        HashMap<String, String> params = new HashMap<>();
        params.put("bizType", "base");
        params.put("page", "safemode");
        params.put("monitorPoint", monitorPoint);
        params.put("successCount", "0");
        params.put("failCount", "1");
        params.put("errorCode", "1");
        params.put("errorMsg", msg);
        params.put("pageUrl", "page://safemode");
        params.put("os", "android");
        if(TextUtils.isEmpty(appVersion)) {
            appVersion = VersionUtils.getVersionName(StaticContext.getContext());
        }
        params.put("appVersion", appVersion);
        UniApi.getUserTracker().trackCommitEvent("SafeModeMonitor", null, params);
    }
    /**
     * The alarm is nested as {data:[{monitorPoint, counts, page, errors:[{errorCode, errorCount,
     * errorMsg}]}]} and serialized into one string under alarmData.
     */
    private static void sendAlarm(Context context, String message) {
        try {
            JSONObject alarm = new JSONObject();
            alarm.put("monitorPoint", "Launch");
            alarm.put("successCount", "0");
            alarm.put("failCount", "1");
            alarm.put("page", "Page_Panic");
            JSONArray errors = new JSONArray();
            JSONObject error = new JSONObject();
            error.put("errorCode", "1");
            error.put("errorCount", "1");
            error.put("errorMsg", message);
            errors.add(error);
            alarm.put("errors", errors);
            JSONArray alarms = new JSONArray();
            alarms.add(alarm);
            HashMap dataMap = new HashMap();
            dataMap.put("data", alarms);
            HashMap<String, String> payload = new HashMap<String, String>();
            payload.put("alarmData", JSON.toJSONString(dataMap));
            RestReqSend.d(context, "h-monitor.app.example", 0L, "Page_Panic", 65501, "", "", "", payload);
        } catch (Exception e) {
            UniApi.getLogger().e("SafeModeMonitor", e);
        }
    }

    /**
     * Used when all tasks finish; unlike the level reports, the tracker event carries only
     * errorMsg.
     */
    public static void reportTrack(Context context, String message) {
        sendAlarm(context, message);
        HashMap<String, String> map = new HashMap<>();
        map.put("errorMsg", message);
        UniApi.getUserTracker().trackCommitEvent(
                "safemode_track",
                null,
                map
        );
    }

    public static void reportLevel1(Context context, String msg) {
        sendAlarm(context, msg);
        trackEvent(msg, "safemode_L1");
    }

    public static void reportLevel2(Context context, String msg) {
        sendAlarm(context, msg);
        trackEvent(msg, "safemode_L2");
    }

    /** Records one safe-mode step under its own name as the monitor point. */
    public static void trackEvent(Context context, String eventName) {
        // The name is used both as the error message and as the monitor point.
        trackEvent(eventName, eventName);
    }

    public static void logMessage(String msg) {
        // Intentionally does nothing
    }
}
