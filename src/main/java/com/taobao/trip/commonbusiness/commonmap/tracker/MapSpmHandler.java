package com.taobao.trip.commonbusiness.commonmap.tracker;

import android.view.View;

import java.util.HashMap;

import mivevan.android.uniapi.UniApi;

/**
 * Click tracking of the common map page.
 */
public class MapSpmHandler {

    /** Tracks a click on the control; view may be null for clicks that have no view. */
    public static void uploadClickProps(View view, String controlName, HashMap<String, String> args, String spm) {
        UniApi.getUserTracker().uploadClickProps(view, controlName, args != null ? args : new HashMap<String, String>(), spm);
    }
}
