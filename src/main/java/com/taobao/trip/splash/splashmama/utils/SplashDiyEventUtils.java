/*
 * Reports splash events, such as download, prediction and request failures, timings and display
 * states, to the user tracker. Each public method packs its arguments as strings into a HashMap
 * under fixed keys and passes the event name and map to trackEvent, directly or through
 * trackEventWithMessage. trackEvent commits them with UniApi.getUserTracker().trackCommitEvent,
 * passing null as the second argument. All methods except trackRequestFailed first hand the call
 * to $surgeonFlag when it supports their key.
 */
package com.taobao.trip.splash.splashmama.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class SplashDiyEventUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 下载资源失败
     */
    public static void trackDownloadResourceFailed(String message, String url) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{message, url});
            return;
        }
        HashMap map = new HashMap();
        map.put("message", message);
        map.put("resourceUrl", url);
        trackEvent("Zenvelix_SplashScreen_Download_Resource_Failed", map);
    }

    /**
     * 预测失败
     */
    public static void trackPredictFailed(String message) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{message});
            return;
        }
        trackEventWithMessage("Zenvelix_SplashScreen_Predict_Failed", message);
    }

    /**
     * 请求闪屏数据失败
     */
    public static void trackRequestFailed(String message) {
        // There is no $surgeonFlag check here; the call always goes to trackEventWithMessage,
        // whose own check still applies.
        trackEventWithMessage("Zenvelix_SplashScreen_Request_Failed", message);
    }

    /**
     * 请求预测时间
     */
    public static void trackRequestPredictTime(long time) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{time});
            return;
        }
        HashMap map = new HashMap();
        // The long becomes a decimal string, e.g. 1500 becomes "1500", so every map value is a
        // string.
        map.put("time", time + "");
        trackEvent("Zenvelix_SplashScreen_Request_Predict_Time", map);
    }

    /**
     * 加急下载时间
     */
    public static void trackUrgentDownloadTime(long time) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{time});
            return;
        }
        HashMap map = new HashMap();
        // Same "time" key and string conversion as the predict timing, under a different event
        // name.
        map.put("time", time + "");
        trackEvent("Zenvelix_SplashScreen_Request_Urgent_Download_time", map);
    }

    /**
     * 拉取资源失败
     */
    public static void trackFetchResourceFailed(String message) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{message});
            return;
        }
        trackEventWithMessage("Zenvelix_SplashScreen_Fetch_Resource_Failed", message);
    }

    /**
     * 加急
     */
    public static void trackEnterUrgent(boolean hasPredictSplashFile) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{hasPredictSplashFile});
            return;
        }
        HashMap map = new HashMap();
        // The boolean is sent under "success" as "1" for true and "0" for false.
        if (hasPredictSplashFile) {
            map.put("success", "1");
        } else {
            map.put("success", "0");
        }
        trackEvent("Zenvelix_SplashScreen_Enter_Urgent", map);
    }

    /**
     * Launcher返回超时
     */
    public static void trackRouterOvertime(String from) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{from});
            return;
        }
        HashMap map = new HashMap();
        map.put("reason", from);
        trackEvent("Zenvelix_SplashScreen_Router_By_Launcher_Overtime", map);
    }

    /**
     * 开屏展示状态
     */
    public static void trackDisplayState(int fromWhere, String callBackFrom) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{fromWhere, callBackFrom});
            return;
        }
        HashMap map = new HashMap();
        // Shares its event name with trackDisplayStateWithReason but sends no "reason" key and
        // puts callBackFrom under "url"; fromWhere 2 becomes state "2".
        map.put("state", fromWhere + "");
        map.put("url", callBackFrom);
        trackEvent("Zenvelix_SplashScreen_Display_State", map);
    }

    /**
     * 开屏展示状态
     */
    public static void trackDisplayStateWithReason(int state, String reason, String url) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{state, reason, url});
            return;
        }
        HashMap map = new HashMap();
        // Same event as trackDisplayState with an added "reason"; null values pass through, since
        // nothing checks them.
        map.put("state", state + "");
        map.put("reason", reason);
        map.put("url", url);
        trackEvent("Zenvelix_SplashScreen_Display_State", map);
    }

    private static void trackEventWithMessage(String trackID, String message) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{trackID, message});
            return;
        }
        HashMap map = new HashMap();
        // Every message-only event, whether predict, request or fetch failure, puts its text under
        // the single key "message".
        map.put("message", message);
        trackEvent(trackID, map);
    }

    public static void trackEvent(String event, Map<String, String> map) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{event, map});
            return;
        }
        // Single exit to the tracker for every event in this class.
        UniApi.getUserTracker().trackCommitEvent(event, null, map);
    }
}
