package com.taobao.trip.common.api;

import android.os.Bundle;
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
}
