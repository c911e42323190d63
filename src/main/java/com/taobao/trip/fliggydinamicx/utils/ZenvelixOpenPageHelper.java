package com.taobao.trip.fliggydinamicx.utils;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixOpenPageHelper {
    private static transient ISurgeon $surgeonFlag;

    public static boolean openPageWithProps(View view, Context context, String str, String str2, String str3, JSONObject jSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{view, context, str, str2, str3, jSONObject})).booleanValue();
        }
        // Here a null JSONObject sends null to the tracker instead of an empty map, while an empty
        // JSONObject sends an empty map.
        HashMap<String, String> hashMap = null;
        if (jSONObject != null) {
            hashMap = new HashMap<>();
            for (String str4 : jSONObject.keySet()) {
                hashMap.put(str4, jSONObject.getString(str4));
            }
        }
        // The click is recorded before navigating, so it is reported even when openPage returns
        // false.
        UniApi.getUserTracker().uploadClickProps(view, str2, hashMap, str3);
        // str2 and str3 go only to the tracker, and openPage always gets null as its third
        // argument.
        return NavHelper.openPage(context, str, null);
    }

    public static boolean openPageWithMap(View view, Context context, String str, String str2, String str3, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{view, context, str, str2, str3, map})).booleanValue();
        }
        UniApi.getUserTracker().uploadClickProps(view, str2, map, str3);
        return NavHelper.openPage(context, str, null);
    }
}
