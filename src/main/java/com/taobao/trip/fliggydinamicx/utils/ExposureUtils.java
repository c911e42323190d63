/*
 * Sends an exposure event for a view to the shared user tracker after copying the fastjson track
 * arguments into a String map; if the instrumentation hook claims this method, the call is handed
 * to it instead.
 */
package com.taobao.trip.fliggydinamicx.utils;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ExposureUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void reportExposure(String spm, View view, JSONObject trackArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{spm, view, trackArgs});
            return;
        }
        // A null or empty trackArgs still yields an empty map, never null, and each value is read
        // back with getString.
        HashMap<String, String> hashMap = new HashMap<>();
        if (trackArgs != null && trackArgs.size() > 0) {
            for (String key : trackArgs.keySet()) {
                hashMap.put(key, trackArgs.getString(key));
            }
        }
        UniApi.getUserTracker().trackExposure(spm, view, hashMap);
    }
}
