/*
 * Passes exposure events for a view to UniApi.g().trackExposure, first converting optional
 * fastjson arguments into a string map.
 */
package com.taobao.trip.usercenter.util;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class UserCenterExposureUtils {
    /**
     * 普通曝光
     */
    public static void exposure(String spm,View targetView) {
        exposure(spm,targetView,null);
    }

    /**
     * 携带jsonObject args的UT曝光
     */
    public static void exposure(String spm,View targetView,JSONObject ARgs) {
        // A non-null map is always passed from here, empty when ARgs is null or empty, whereas
        // exposureWithMapArgs passes its map as given, even null.
        HashMap<String, String> map = new HashMap<>();
        if (ARgs != null && ARgs.size() > 0) {
            for (String key : ARgs.keySet()) {
                map.put(key, ARgs.getString(key));
            }
        }
        UniApi.g().trackExposure(spm, targetView, map);
    }

    public static void exposureWithMapArgs(String spm,View targetView,Map<String, String> args) {
        UniApi.g().trackExposure(spm, targetView, args);
    }
}
