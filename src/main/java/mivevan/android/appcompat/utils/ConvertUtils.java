/*
 * Converts data between Android Bundles, fastjson JSONObjects and plain maps. The two
 * map-to-Bundle methods share one private dispatcher that picks a typed Bundle setter from the
 * runtime class of each value. They differ only in how a nested Map value is stored. toJsonObject
 * goes the other way and copies each Bundle entry as it is, while toStringMap flattens each value
 * to its toString text. A null input gives an empty Bundle or JSONObject, except in toStringMap,
 * which returns null.
 */
package mivevan.android.appcompat.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConvertUtils {

    /**
     * bundle转json object
     */
    public static JSONObject toJsonObject(Bundle bundle) {
        

        // A null bundle yields an empty object rather than null, so callers can put into the
        // result without a null check.
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                jsonObject.put(key, bundle.get(key));
            }
        }
        return jsonObject;
    }

    /**
     * map转bundle
     */
    public static Bundle toBundle(Map<String, ?> map) {
        
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                putValue(bundle, entry.getKey(), entry.getValue(), false);
            }
        }
        return bundle;
    }

    /**
     * map转bundle，Map类型的值以JSONObject存入
     */
    public static Bundle toSerializableBundle(Map<String, ?> map) {
        
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                putValue(bundle, entry.getKey(), entry.getValue(), true);
            }
        }
        return bundle;
    }

    /**
     * Builds a new HashMap of strings, e.g. {"a": 1, "b": null} becomes {"a": "1", "b": ""}.
     */
    public static Map<String, String> toStringMap(Map<String, Object> srcMap) {
        
        if (srcMap == null) {
            return null;
        }
        String value = "";
        HashMap<String, String> targetMap = new HashMap();
        for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            value = object == null ? "" : object.toString();
            // Entries with a null key are dropped, while a null value is kept as the empty string.
            if (key != null) {
                targetMap.put(key, value);
            }
        }
        return targetMap;
    }

    private static void putStringValue(String key, String value, Bundle bundle) {
        
        bundle.putString(key, value);
    }

    /**
     * Tests the value's class in a fixed order, and the order matters: String, the boxed numbers
     * and maps such as HashMap are also Serializable, so they must be matched before the generic
     * Serializable branch would store them.
     */
    private static void putValue(Bundle bundle, String key, Object value, boolean isTrackEvent) {
        
        // A null value is skipped, so its key is absent from the Bundle rather than mapped to
        // null.
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            putStringValue(key, (String) value, bundle);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Map) {
            // With isTrackEvent the nested map is wrapped in a JSONObject and stored as a
            // Serializable; otherwise it is stored as JSON text, e.g. a map {k=1} becomes the
            // String {"k":1}.
            if (isTrackEvent) {
                bundle.putSerializable(key, new JSONObject((Map) value));
            } else {
                putStringValue(key, JSON.toJSONString(value), bundle);
            }
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof  int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else {
            // Any other value that none of the branches above matches is stored as its fastjson
            // JSON text.
            putStringValue(key, JSON.toJSONString(value), bundle);
        }
    }
}
