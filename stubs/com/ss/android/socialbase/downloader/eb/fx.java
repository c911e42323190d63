// Stand-in for com.ss.android.socialbase.downloader.eb.fx of the ByteDance ad download SDK (not served): download settings read from a JSON object. No settings are fetched from the ad service here, so a set built for a task holds nothing and every read gives its default.
package com.ss.android.socialbase.downloader.eb;

import org.json.JSONObject;

public class fx {
    private final JSONObject json;

    private fx(JSONObject json) { this.json = json != null ? json : new JSONObject(); }

    public int b(String key, int defaultValue) { return json.optInt(key, defaultValue); }

    public static fx g(JSONObject json) { return new fx(json); }

    public static fx d(Object task) { return new fx(null); }
}
