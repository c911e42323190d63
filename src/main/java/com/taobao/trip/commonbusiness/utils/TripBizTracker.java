package com.taobao.trip.commonbusiness.utils;

import android.content.Context;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of the business pages.
 */
public class TripBizTracker {

    /** A click on the current page, its spm made of the page's "a.b" and the given spmC and spmD. */
    public static void trip_uploadClickPropsWithSpmCD(Context context, String controlName, String args,
                                                      Map<String, String> properties, String spmC, String spmD) {
        Map<String, String> params = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
        params.put("spm", UniApi.getUserTracker().getSpmWithSpmCD(spmC, spmD));
        UniApi.getUserTracker().trackClickWithArgs(UniApi.getUserTracker().getCurrentPageName(), controlName, args, params);
    }
}
