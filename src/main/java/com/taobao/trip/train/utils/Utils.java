package com.taobao.trip.train.utils;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mivevan.android.uniapi.UniApi;

/**
 * Train helpers: the calendar labels (holidays) from the config center, and the device facts the
 * train module reports.
 */
public class Utils {
    private static volatile String sDeviceInfo;

    /**
     * Each label is a map with "date" (yyyy-MM-dd) and "label", from the config key
     * zenvelix_train/calendar_labels.
     */
    public static List<HashMap<String, String>> getCalendarLabels() {
        List<HashMap<String, String>> labels = new ArrayList<>();
        String json = UniApi.getConfigCenter().getString("zenvelix_train", "calendar_labels", "[]");
        try {
            List<JSONObject> items = JSON.parseArray(json, JSONObject.class);
            if (items != null) {
                for (JSONObject item : items) {
                    HashMap<String, String> label = new HashMap<>();
                    label.put("date", item.getString("date"));
                    label.put("label", item.getString("label"));
                    labels.add(label);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().w("TrainUtils", e);
        }
        return labels;
    }

    /**
     * Gathers the device facts once the train module is loaded.
     */
    public static void collectDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        if (context != null) {
            info.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
            info.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
        }
        sDeviceInfo = info.toJSONString();
    }

    public static String getDeviceInfo() {
        return sDeviceInfo;
    }
}
