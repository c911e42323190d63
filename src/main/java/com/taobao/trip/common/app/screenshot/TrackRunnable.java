/*
 * Builds one screenshot record and commits it as a user-tracking event. The constructor captures
 * the user name, time, goods and order ids, spm, suspect flag and event id. run copies them into a
 * map, adds the common arguments from CiaUtils for "screen_shot_record", commits the map and logs
 * it.
 */
package com.taobao.trip.common.app.screenshot;

import com.taobao.trip.common.util.CiaUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

class TrackRunnable implements Runnable {
    final ZenvelixScreenshotTrackImpl owner;
    final String userName;
    final String trackTime;
    final String goodId;
    final String orderId;
    final String spm;
    final boolean isSuspect;
    final String eventId;

    TrackRunnable(ZenvelixScreenshotTrackImpl trackImpl, String userName, String trackTime, String goodId, String orderId, String spm, boolean suspect, String eventId) {
        this.owner = trackImpl;
        this.userName = userName;
        this.trackTime = trackTime;
        this.goodId = goodId;
        this.orderId = orderId;
        this.spm = spm;
        isSuspect = suspect;
        this.eventId = eventId;
    }

    @Override
    public void run() {

        // A raw Map is used; its own keys go in first, so any same-named key from the CiaUtils
        // arguments overwrites them.
        Map args = new HashMap<>();
        args.put("userName", userName);
        args.put("trackTime", trackTime);
        args.put("goodId", goodId);
        args.put("orderId", orderId);
        args.put("spm", spm);
        // The boolean is stored as "true" or "false" so the suspect flag is a string like the
        // other values here.
        args.put("isSuspect", String.valueOf(isSuspect));
        // add cia common args
        args.putAll(CiaUtils.getCiaArgs("screen_shot_record"));
        // Commits under the caller's eventId in the zenvelix_anti_cheat group, then logs the same
        // args.
        UniApi.getUserTracker().trackCommitEvent(eventId, "zenvelix_anti_cheat", args);
        UniApi.getLogger().d("ZenvelixScreenshotTrack", eventId + " | " + args.toString());
    }
}
