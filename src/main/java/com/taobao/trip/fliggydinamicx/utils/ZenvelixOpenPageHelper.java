/*
 * Records a click on the shared user tracker and then opens a page by URL through NavHelper,
 * returning NavHelper.openPage's result. The two methods differ only in whether the track
 * arguments arrive as fastjson JSON or as a ready String map.
 */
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

    public static boolean openPageWithProps(View view, Context context, String url, String controlName, String spm, JSONObject trackArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{view, context, url, controlName, spm, trackArgs})).booleanValue();
        }
        // Unlike the exposure reporter, a null trackArgs stays null here instead of becoming an
        // empty map; each value is read with getString.
        HashMap<String, String> trackParams = null;
        if (trackArgs != null) {
            trackParams = new HashMap<>();
            for (String key : trackArgs.keySet()) {
                trackParams.put(key, trackArgs.getString(key));
            }
        }
        UniApi.getUserTracker().uploadClickProps(view, controlName, trackParams, spm);
        // controlName and spm go only to the tracker, and openPage always gets null as its third
        // argument.
        return NavHelper.openPage(context, url, null);
    }

    public static boolean openPageWithMap(View view, Context context, String url, String controlName, String spm, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{view, context, url, controlName, spm, map})).booleanValue();
        }
        // The map is passed to the tracker as given, and because the click is uploaded first, it
        // is sent even when opening the page fails.
        UniApi.getUserTracker().uploadClickProps(view, controlName, map, spm);
        return NavHelper.openPage(context, url, null);
    }
}
