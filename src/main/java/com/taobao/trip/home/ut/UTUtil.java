/*
 * Static helpers that forward click and custom events to the shared user tracker.
 */
package com.taobao.trip.home.ut;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class UTUtil {
    /**
     * Each JSON value is flattened to a string with getString. A null param sends a null map.
     * After the upload, the trigger name is set to the current page name.
     */
    public static void trackClick(View v, String name, String spmCnt, JSONObject param) {
        HashMap<String, String> hashMap = null;
        if (param != null) {
            hashMap = new HashMap<String, String>();
            for (String key : param.keySet()) {
                hashMap.put(key, param.getString(key));
            }
        }
        UniApi.getUserTracker().uploadClickProps(v, name, hashMap, spmCnt);
        UniApi.getUserTracker().setTriggerName(PageNameGeter.getPageName());
    }
    public static void trackEvent(String key, HashMap<String, String> params) {
        UniApi.getUserTracker().trackCommitEvent(key, null, params);
    }
}
