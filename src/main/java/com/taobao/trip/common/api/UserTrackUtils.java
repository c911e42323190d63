package com.taobao.trip.common.api;

import android.app.Activity;

import com.taobao.trip.common.app.track.TrackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking helpers: the name of the page on top, as pages report it when they resume, and
 * conversion of event args to text.
 */
public class UserTrackUtils {

    private static volatile String sPageNameForTrack;

    /** Records the resumed page's name: its tracking name, or its class name. */
    public static void setPageNameForTrack(Activity activity) {
        if (activity == null) {
            return;
        }
       String name = activity instanceof TrackParams ? ((TrackParams) activity).getPageName() : null;
        sPageNameForTrack = name != null ? name : activity.getClass().getSimpleName();
    }

    public static String getPageNameForTrack() {
        return sPageNameForTrack;
    }

    /** The entries with non-null values, as text. */
    public static Map<String, String> convertObjectMapToStringMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
