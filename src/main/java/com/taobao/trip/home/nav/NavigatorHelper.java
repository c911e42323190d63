/*
 * Joins click tracking and navigation: openWithTrack records the click through HomeTrackHelper and
 * then hands the URL to the Navigator singleton, in that order. Because of this order, the
 * tracking call runs even for URLs that navigate ignores. The method delegates to surgeon$dispatch
 * when InstrumentAPI.support accepts the static $surgeonFlag.
 */
package com.taobao.trip.home.nav;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.utils.HomeTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

public class NavigatorHelper {
    private static transient ISurgeon $surgeonFlag;

    public NavigatorHelper() {
    }

    public static void openWithTrack(View v, String url, String pageName, String controlId, JSONObject trackParams) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{v, url, pageName, controlId, trackParams});
        } else {
            HashMap utParams = new HashMap();
            if(trackParams != null && trackParams.size() > 0) {
                Iterator i = trackParams.keySet().iterator();

                while(i.hasNext()) {
                    String key = (String)i.next();
                    utParams.put(key, trackParams.getString(key));
                }
            }

            // trackParams is passed exactly as received, null included; the loop above only runs
            // for a non-empty object.
            HomeTrackHelper.trackClick(v, pageName, controlId, trackParams);
            // Goes through getInstance, so the Activity used is whatever setActivity last stored
            // on the shared Navigator.
            Navigator.getInstance().navigate(v, url, pageName, controlId);
        }
    }
}
