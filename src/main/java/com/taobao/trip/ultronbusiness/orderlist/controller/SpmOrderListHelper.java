/*
 * Builds SPM strings of the form "181.<site id>.<a>.<b>" and sends click events that carry them
 * through the UniApi user tracker. The site id is one mutable static field shared by every caller,
 * so setSpmSiteId changes the prefix of all later strings. Each tracking method catches and drops
 * any Exception, so a failed upload does not reach the click handler that called it.
 */
package com.taobao.trip.ultronbusiness.orderlist.controller;

import android.text.TextUtils;
import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class SpmOrderListHelper {

    public static String spmSiteId = "8947523";

    public static String getSpmWithDefaults() {
        return "181." + spmSiteId + ".0.0";
    }

    public static String getSpmPrefix() {
        return "181." + spmSiteId;
    }

    public static void setSpmSiteId(String siteId) {
        spmSiteId = siteId;
    }

    public static void trackClick(View view, String spmSuffix) {
        trackClick(view, spmSuffix, "");
    }

    public static void trackClick(View view, String spmSuffix, String refValue) {
        try {
            // Example: suffix "Paid" with an empty refValue gives "181.8947523.1.paid" under the
            // default site id; an empty suffix leaves the last part empty but is still uploaded.
            String ref = TextUtils.isEmpty(spmSuffix) ? "" : spmSuffix.toLowerCase();
            String refId = TextUtils.isEmpty(refValue) ? "1" : refValue;
            String spm = "181." + spmSiteId + "." + refId + "." + ref;
            UniApi.getUserTracker().uploadClickProps(view, spmSuffix, null, spm);
        } catch (Exception e) {
        }
    }

    public static void trackClickWithParams(View view, String spmSuffix, Map<String, String> params) {
        trackClickWithParams(view, spmSuffix, params, null);
    }

    public static void trackClickWithParams(View view, String spmSuffix, Map<String, String> params, String refValue) {
        try {
            // Unlike trackClick, an empty suffix sends nothing.
            if (!TextUtils.isEmpty(spmSuffix)) {
                String ref = spmSuffix.toLowerCase();
                String refId = TextUtils.isEmpty(refValue) ? "1" : refValue;
                String spm = "181." + spmSiteId + "." + refId + "." + ref;
                UniApi.getUserTracker().uploadClickProps(view, spmSuffix, params, spm);
            }
        } catch (Exception e) {
        }
    }

    public static void trackClickBySpm(View view, HashMap<String, String> params, String controlName, String spmSuffix) {
        try {
            // Removes every occurrence of the prefix built from the default site id before adding
            // the current one, so "181.8947523.x.y" and "x.y" both become "181.<site id>.x.y"; a
            // null suffix throws inside the try and nothing is sent.
            String fullSpm = "181." + spmSiteId + "." + spmSuffix.replace("181.8947523.", "");
            String name = TextUtils.isEmpty(controlName) ? fullSpm : controlName;
            UniApi.getUserTracker().uploadClickProps(view, name, params, fullSpm);
        } catch (Exception e) {
        }
    }
}
