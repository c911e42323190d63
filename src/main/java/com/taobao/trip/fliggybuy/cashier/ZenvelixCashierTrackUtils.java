/*
 * Reports cashier failures for monitoring. The render, async and submit reporters serialize the
 * given map to JSON, commit a named tracking event with the map, and pass the JSON to
 * AppMonitor.Alarm.b with a per-kind code: 1001 render, 1002 async, 1003 submit. The pay reporter
 * only raises the alarm with code 1004, and the timeout reporter only commits an event. Each body
 * catches Throwable and hands it with TAG to UniApi.c().e, so a reporting error is not thrown back
 * to the caller. The methods share no state beyond TAG and can be called in any order.
 */
package com.taobao.trip.fliggybuy.cashier;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixCashierTrackUtils {
    private static final  String TAG = "ZenvelixCashierTrackUtils";

    public static void reportRenderFailure(Map<String, String> param) {
        try {
            // The map is serialized once because the alarm takes the JSON string, while
            // trackCommitEvent takes the map itself.
            String paramJsonStr = JSON.toJSONString(param);
            UniApi.g().trackCommitEvent("zenvelix_cashier_render_failed", null, param);
            AppMonitor.Alarm.b("zenvelix_cashier", "zenvelix_cashier_failed", paramJsonStr, "1001", "cp收银台渲染错误");
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    public static void reportAsyncFailure(Map<String, String> param) {
        try {
            String paramJsonStr = JSON.toJSONString(param);
            UniApi.g().trackCommitEvent("zenvelix_cashier_async_failed", null, param);
            AppMonitor.Alarm.b("zenvelix_cashier", "zenvelix_cashier_failed", paramJsonStr, "1002", "cp收银台异步错误");
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    public static void reportSubmitFailure(Map<String, String> param) {
        try {
            String paramJsonStr = JSON.toJSONString(param);
            UniApi.g().trackCommitEvent("zenvelix_cashier_submit_failed", null, param);
            AppMonitor.Alarm.b("zenvelix_cashier", "zenvelix_cashier_failed", paramJsonStr, "1003", "cp收银台submit错误");
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    /**
     * Unlike the render, async and submit reporters, this one commits no tracking event and raises
     * only the alarm.
     */
    public static void reportPayFailure(Map<String, String> param) {
        try {
            String paramJsonStr = JSON.toJSONString(param);
            AppMonitor.Alarm.b("zenvelix_cashier", "zenvelix_cashier_failed", paramJsonStr, "1004", "cp收银台支付失败");
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    /**
     * Elapsed time is the current time minus startTime in milliseconds. For example, start 1000
     * and now 4500 give "3500".
     */
    public static void reportSubmitTimeout(String invokeApi, long startTime) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("api", invokeApi);
            param.put("time", String.valueOf(System.currentTimeMillis() - startTime));
            // The event name is the same one reportSubmitFailure uses, so timeouts and submit
            // failures share one event, told apart by the api and time keys; no alarm is raised.
            UniApi.g().trackCommitEvent("zenvelix_cashier_submit_failed", null, param);
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

}
