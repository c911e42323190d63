package com.taobao.trip.home.dinamicx.jim.datacenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Data shared by the whole home page: the trigger of the running request, and the global track
 * params of the recommend tab and of the destination tab, applied to the page as page properties.
 */
public class HomeGlobalDataZone {
    private static volatile String sTriggerType = TriggerType.NONE.name();
    private static JSONObject sGlobalData;
    private static boolean sGlobalDataFromNetwork;
    private static JSONObject sDestTabCommon;
    private static boolean sDestTabCommonFromNetwork;

    public static String getTriggerType() {
        return sTriggerType;
    }

    public static void setTriggerType(String triggerType) {
        sTriggerType = triggerType;
    }

    /**
     * Cached data does not replace data that came from the network.
     */
    public static synchronized void updateData(Activity activity, JSONObject globalData, boolean isCache) {
        if (isCache && sGlobalDataFromNetwork) {
            return;
        }
        sGlobalData = globalData;
        sGlobalDataFromNetwork = !isCache;
    }

    public static synchronized void apply(Activity activity) {
        applyToPage(activity, sGlobalData);
    }

    public static synchronized void updateDestTabCommon(Activity activity, JSONObject common, boolean isCache) {
        if (isCache && sDestTabCommonFromNetwork) {
            return;
        }
        sDestTabCommon = common;
        sDestTabCommonFromNetwork = !isCache;
    }

    public static synchronized void applyDestTabCommon(Activity activity) {
        applyToPage(activity, sDestTabCommon);
    }

    private static void applyToPage(Activity activity, JSONObject data) {
        if (activity == null || data == null || data.isEmpty()) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                properties.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        UniApi.getUserTracker().updatePageProperties(activity, properties);
    }
}
