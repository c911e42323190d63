/*
 * Helpers that report a click on an Spm by passing its name and code to UniApi's uploadClickProps;
 * both do nothing when the Spm is null, and neither uses the view argument.
 */
package com.taobao.trip.crossbusiness.main.utils.spm;

import android.text.TextUtils;
import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class SpmUtil {
    public static void uploadClick(View view, Spm spm) {
        if (spm != null) {
            UniApi.g().uploadClickProps(null, spm.getName(), null, spm.getSpm());
        }
    }

    public static void uploadClickWithParams(View view, Spm spm, String linkId) {
        if (spm != null) {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(linkId)) {
                // A non-empty linkId is wrapped as a one-field JSON string, e.g. linkId "42" gives
                // {"linkedId":"42"}; a null or empty linkId sends an empty map.
                params.put("trackerParams", "{\"" + "linkedId" + "\":\"" + linkId + "\"}");
            }
            UniApi.g().uploadClickProps(null, spm.getName(), params, spm.getSpm());
        }
    }
}
