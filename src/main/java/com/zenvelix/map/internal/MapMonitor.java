/*
 * Times map loading through AnnualRing under the shared mark "map loading" and sends the result,
 * with a region label, through UniApi.g().trackCommitEvent. startLoadingMap must run before
 * stopLoadingMap for the reported duration to be a real one.
 */
package com.zenvelix.map.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.map.ZenvelixMapSDK;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Times the first map load and reports it as a tracking event under the "ZenvelixMap" module.
 */
public class MapMonitor {
    public static final String MODULE = "ZenvelixMap";
    private static transient ISurgeon $surgeonFlag;

    public static void startLoadingMap() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[0]);
        } else {
            AnnualRing.start("map loading");
        }
    }

    public static void stopLoadingMap() {
        String mapType;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[0]);
            return;
        }
        // Without a preceding startLoadingMap this is -1, and that value is still logged and
        // reported.
        long time = AnnualRing.stop("map loading");
        UniApi.c().d("MapMonitor", "load time is " + time);
        HashMap<String, String> args = new HashMap<>();
        // The region label can come from the $surgeonFlag handler for index 1; otherwise it is one
        // of two fixed labels chosen by ZenvelixMapSDK.isAbroad().
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            mapType = (String) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        } else if (ZenvelixMapSDK.isAbroad()) {
            mapType = "港澳台及其他地区";
        } else {
            mapType = "中国大陆";
        }
        args.put("map_type", mapType);
        args.put("open_map_time", String.valueOf(time));
        UniApi.g().trackCommitEvent("ZenvelixMap", null, args);
    }
}
