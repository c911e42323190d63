package com.zenvelix.android.performancev2.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/** Keeps each business's saved configs across starts, as JSON in the app's preferences. */
public class ConfigDiskCache {
    private final SharedPreferences preferences;

    public ConfigDiskCache(Context context) {
        preferences = context.getSharedPreferences("zenvelix_performance_config", Context.MODE_PRIVATE);
    }

    public void put(String name, JSONArray configs) {
        preferences.edit().putString(name, configs.toJSONString()).apply();
    }

    /** The saved configs, or null when none are saved or they no longer parse. */
    public JSONArray get(String name) {
        String saved = preferences.getString(name, null);
        if (saved == null) {
            return null;
        }
        try {
            return JSON.parseArray(saved);
        } catch (Exception e) {
            return null;
        }
    }
}
