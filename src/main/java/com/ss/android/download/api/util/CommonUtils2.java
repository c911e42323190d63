/*
 * Static helpers that read and combine org.json objects and test a mime type for patch handling.
 * mergeJson builds a new object and passes each non-null input through copyJson, so when a key
 * appears in several inputs, the last input's value wins.
 */
package com.ss.android.download.api.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.eb.fx;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils2 {

    /**
     * Reads the value as text and then parses it, so a number 42 and a string "42" both give 42. A
     * null object, a missing key or text such as "4.2" gives 0.
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        String value = json.optString(key);
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or an empty string when every
     * argument is.
     */
    public static String firstNonEmpty(String... strings) {
        for (String str : strings) {
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    /**
     * Copies each key of source into target, replacing any value already there. If either object
     * is null nothing is copied, and target is returned in every case.
     */
    public static JSONObject copyJson(JSONObject source, JSONObject target) {
        if (!(source == null || target == null)) {
            try {
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    target.put(key, source.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    @NonNull
    public static JSONObject mergeJson(JSONObject... jsonObjects) {
        JSONObject merged = new JSONObject();
        if (jsonObjects == null || jsonObjects.length == 0) {
            return merged;
        }
        for (JSONObject json : jsonObjects) {
            if (json != null) {
                copyJson(json, merged);
            }
        }
        return merged;
    }

    // True only for the patch mime type, and only while the update handler setting is on
    public static boolean isPatchMimeType(fx setting, String mimeType) {
        if (setting == null || setting.b("apk_update_handler_enable", 1) != 1) {
            return false;
        }
        return "application/ttpatch".equals(mimeType);
    }
    public static boolean isPatchUpdateAllowed(java.lang.Object p0, java.lang.Object p1) { return false; }
}
