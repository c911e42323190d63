package com.taobao.trip.scancode.helper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Upload task for one scan result. It holds the values captured by trackScanResult, so it does not
 * depend on the caller's state when it runs.
 */
public final class OpenPageHelper$3 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final String userName;
    final String trackTime;
    final String scanResult;
    final String eventName;

    OpenPageHelper$3(String userName, String trackTime, String scanResult, String eventName) {
        this.userName = userName;
        this.trackTime = trackTime;
        this.scanResult = scanResult;
        this.eventName = eventName;
    }

    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The keys userName, trackTime and scanResult are the event's property names. userName may
        // be null when no nick is returned.
        Map<String, String> map = new HashMap<>();
        map.put("userName", this.userName);
        map.put("trackTime", this.trackTime);
        map.put("scanResult", this.scanResult);
        UniApi.getUserTracker().trackCommitEvent(this.eventName, null, map);
    }
}
