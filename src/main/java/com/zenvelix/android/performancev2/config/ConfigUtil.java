package com.zenvelix.android.performancev2.config;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Helpers for business config objects. */
public class ConfigUtil {

    /**
     * A new object with base's entries overlaid by override's; where both hold an object under the
     * same key, the two objects are merged the same way. Neither argument is changed.
     */
    public static JSONObject mergeConfig(JSONObject base, JSONObject override) {
        JSONObject result = new JSONObject();
        result.putAll(base);
        for (Map.Entry<String, Object> entry : override.entrySet()) {
            Object old = result.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                result.put(entry.getKey(), mergeConfig((JSONObject) old, (JSONObject) entry.getValue()));
            } else {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
