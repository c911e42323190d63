package com.taobao.trip.common.app.realtimemonitor;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Monitoring events of one page of a business: metrics, resource failures and data errors, each
 * committed with the business, page and spm it was made for.
 */
public class FMonitorTrackHelper {

    private static final String EVENT_NAME = "zenvelix_realtime_monitor";

    private final String mBizName;
    private final String mPageName;
    private final String mSpm;
    private final String mUtPageName;
    private final int mSampling;

    /**
     * sampling is how many of 10000 non-error events are committed; errors are always
     * committed.
     */
    public FMonitorTrackHelper(String bizName, String pageName, String spm, String utPageName, int sampling) {
        mBizName = bizName;
        mPageName = pageName;
        mSpm = spm;
        mUtPageName = utPageName;
        mSampling = sampling;
    }

    /** Commits an event of the type; isError events skip the sampling. */
    public void commitMonitorEvent(String type, String name, String message, String data, boolean isError) {
        if (!isError && Math.random() * 10000 >= mSampling) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("bizName", mBizName);
        args.put("pageName", mPageName);
        args.put("spm", mSpm);
        args.put("type", type);
        args.put("name", name);
        args.put("message", message);
        args.put("data", data);
        args.put("isError", String.valueOf(isError));
        UniApi.getUserTracker().trackCommitEvent(EVENT_NAME, mUtPageName, args);
    }

    /** A resource (image, file) that failed or loaded. */
    public void commitResourceMonitorEvent(String name, String message, String data, boolean success) {
        commitMonitorEvent("RESOURCE", name, message, data, !success);
    }

    /** A data error; always committed. */
    public void commitDataMonitorEvent(String name, String message, String data) {
        commitMonitorEvent("DATA", name, message, data, true);
    }
}
