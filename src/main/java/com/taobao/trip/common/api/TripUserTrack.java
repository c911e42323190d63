package com.taobao.trip.common.api;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import android.view.View;

import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Page enter and leave tracking that remembers the page last entered, so that a caller can
 * leave it without holding it.
 */
public class TripUserTrack {

    private static final TripUserTrack INSTANCE = new TripUserTrack();
    private Object currentPage;
    private String lastPageSpmCnt;

    public static TripUserTrack getInstance() {
        return INSTANCE;
    }

    public synchronized void trackPageEnter(Object page, String pageName, Bundle arguments) {
        currentPage = page;
        UniApi.getUserTracker().trackPageEnter(page, pageName, arguments);
    }

    public synchronized void trackPageLeave(Object page) {
        if (page == null) {
            return;
        }
        UniApi.getUserTracker().trackPageLeave(page);
        if (page == currentPage) {
            currentPage = null;
        }
    }

    /** The page last entered and not yet left, or null. */
    public synchronized Object getObject() {
        return currentPage;
    }

    /** Exposure of a view under the given spm. */
    public void trackExposure(String spm, View view, Map<String, String> properties) {
        UniApi.getUserTracker().trackExposure(spm, view, properties);
    }

    /** Click on a view: its control name and spm. */
    public void uploadClickProps(View view, String controlName, Map<String, String> properties, String spm) {
        UniApi.getUserTracker().uploadClickProps(view, controlName, properties, spm);
    }

    /** Records the spm of the page that was entered; clicks on it are attributed to it. */
    public synchronized void updatePageSpmCnt(Activity activity, String spmCnt, String pageName) {
        if (spmCnt != null && !spmCnt.isEmpty()) {
            lastPageSpmCnt = spmCnt;
        }
    }

    /** The spm to attribute an opened page to when its link carries none: the last page's. */
    public synchronized String getCachedClickedSpm() {
        return lastPageSpmCnt;
    }

    public void trackCommitEvent(String eventName, Map<String, String> args) {
        UniApi.getUserTracker().trackCommitEvent(eventName, null, args);
    }
}
