package com.taobao.trip.fliggydinamicx.utils;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ExposureUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void reportExposure(String str, View view, JSONObject jSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{str, view, jSONObject});
            return;
        }
        // Values pass through getString, so numbers and nested objects reach the tracker as text.
        // A null or empty JSONObject still sends an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (jSONObject != null && jSONObject.size() > 0) {
            for (String str2 : jSONObject.keySet()) {
                hashMap.put(str2, jSONObject.getString(str2));
            }
        }
        UniApi.getUserTracker().trackExposure(str, view, hashMap);
    }
}
