// Stand-in for com.kwad.sdk.utils.JsonUtils2 of the Kuaishou ad SDK (not served): puts values into org.json objects.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class JsonUtils2 {
    private static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // org.json refuses NaN and infinite numbers; such a value is left out.
        }
    }

    public static void putValue(JSONObject json, String key, int value) { put(json, key, value); }
    public static void putValue(JSONObject json, String key, long value) { put(json, key, value); }
    public static void putValue(JSONObject json, String key, boolean value) { put(json, key, value); }
    public static void putValue(JSONObject json, String key, String value) { put(json, key, value); }
    public static void putInt(JSONObject json, String key, int value) { put(json, key, value); }
    public static void putLong(JSONObject json, String key, long value) { put(json, key, value); }
    public static void putDouble(JSONObject json, String key, double value) { put(json, key, value); }
    public static void putFloat(JSONObject json, String key, float value) { put(json, key, (double) value); }
    public static void putBoolean(JSONObject json, String key, boolean value) { put(json, key, value); }
    public static void putString(JSONObject json, String key, String value) { put(json, key, value); }

    public static void putObject(JSONObject json, String key, Object value) {
        put(json, key, value instanceof JsonModel ? ((JsonModel) value).toJson() : value);
    }

    public static void putList(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        put(json, key, array);
    }
}
