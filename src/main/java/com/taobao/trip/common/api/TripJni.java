/*
 * Singleton that turns an image URL and a target size into the URL returned by
 * ImageUtils.getBestCdnUrl, logging both the input and the output.
 */
package com.taobao.trip.common.api;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import app.util.DebugLogWithLogger;

public class TripJni {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The instance is created once, when getInstance first touches this holder class.
     */
    private static class TripJniHolder {
        public static final TripJni instance = new TripJni();
    }
    public static TripJni getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TripJni) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return TripJniHolder.instance;
    }

    private TripJni() {
    }

    public String getImageUrl(Context context, String url, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, context, url, width, height});
        }
        DebugLogWithLogger.logDebugWith("originalUrl", url, UniApi.getLogger(), "getImageUrl");
        // Width and height are passed through unchanged, and the result is returned exactly as
        // ImageUtils gives it.
        String retString = ImageUtils.getBestCdnUrl(url, width, height);
        DebugLogWithLogger.logDebugWith("bestCdnUrl", retString, UniApi.getLogger(), "getImageUrl");
        return retString;
    }
}
