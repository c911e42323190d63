package com.taobao.trip.commonbusiness.commonpublisher.utils;

import android.view.View;

import mivevan.android.uniapi.UniApi;

/**
 * Exposure tracking of the publisher page's blocks.
 */
public class ExposureLoggingUtil {

    /** Tracks that the view was shown, under the given spm. */
    public static void exposureLogging(View view, String spm) {
        if (view == null) {
            return;
        }
        UniApi.getUserTracker().trackExposure(spm, view, null);
    }
}
