/*
 * Commits a tracking event that carries the message under the single key home_diy_msg, then writes
 * the same message to the debug log, tagged with the event name.
 */
package com.taobao.trip.home.dinamicx.utils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;

public class HomeDiyEventUtils {
    public static void trackEvent(String eventName, String message) {
        HashMap params = SingleEntryMapFactory.newSingleMap("home_diy_msg", message);
        UniApi.getUserTracker().trackCommitEvent(eventName, null, params);
        UniApi.getLogger().d(eventName, message);
    }
}
