package com.taobao.trip.multimedia.avplayer.adapter;

import com.taobao.trip.multimedia.avplayer.common.IDWUserTrackAdapter;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Sends the player's events through the app's user tracker, with the player's extras and the
 * event's own args in one map.
 */
public class DWUserTrackAdapter implements IDWUserTrackAdapter {

    @Override
    public void commit(String page, String event, Map<String, String> extras, Map<String, String> args) {
        Map<String, String> properties = new HashMap<>();
        if (extras != null) {
            properties.putAll(extras);
        }
        if (args != null) {
            properties.putAll(args);
        }
        UniApi.getUserTracker().trackCustomEvent(page, event, properties);
    }
}
