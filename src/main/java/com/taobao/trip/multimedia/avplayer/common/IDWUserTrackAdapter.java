package com.taobao.trip.multimedia.avplayer.common;

import java.util.Map;

/**
 * Sends the video player's tracking events.
 */
public interface IDWUserTrackAdapter {
    void commit(String page, String event, Map<String, String> extras, Map<String, String> args);
}
