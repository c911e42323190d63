package com.zenvelix.android.performancev2.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;

import java.util.Map;
import java.util.TreeMap;

/**
 * The configs of one business from every plugin, one per level. The effective config is them all
 * merged in rising level, so a higher level's values win.
 */
public class ConfigCache {
    private final TreeMap<Integer, ConfigModel> models = new TreeMap<>();

    /** Replaces the config of the model's level. */
    public synchronized void put(ConfigModel model) {
        models.put(model.level, model);
    }

    public synchronized JSONObject getConfig() {
        JSONObject result = null;
        for (ConfigModel model : models.values()) {
            result = result == null ? model.config : ConfigUtil.mergeConfig(result, model.config);
        }
        return result;
    }

    /** The plugin of the highest level that has one, to fetch the config again. */
    public synchronized IConfigPlugin getPlugin() {
        for (ConfigModel model : models.descendingMap().values()) {
            if (model.mPlugin != null) {
                return model.mPlugin;
            }
        }
        return null;
    }

    /** The configs as stored on disk: [{"level": n, "config": {...}}, ...]. */
    public synchronized JSONArray getSaveArray() {
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, ConfigModel> entry : models.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("level", entry.getKey());
            item.put("config", entry.getValue().config);
            array.add(item);
        }
        return array;
    }

    public static ConfigCache parseFromCache(JSONArray array) {
        ConfigCache cache = new ConfigCache();
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item != null && item.getJSONObject("config") != null) {
                cache.put(new ConfigModel(item.getIntValue("level"), item.getJSONObject("config")));
            }
        }
        return cache;
    }
}
