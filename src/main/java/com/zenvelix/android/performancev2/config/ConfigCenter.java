/*
 * Keeps per-business configuration JSON in memory, backed by a disk cache, and fills both from
 * IConfigPlugin sources. registerConfigPlugin loads every config a plugin offers. getConfig reads
 * a business config, merges in its scene variant, and queues that business under the plugin that
 * supplied it. A later doUpdateBizConfig then asks each plugin, on a background executor, to
 * refresh just the queued businesses. Both plugin callbacks store each result the same way: under
 * the biz name, or biz_scene for scene configs, in memory and on disk, and they also refresh
 * triggers and DataParser's path mapping.
 */
package com.zenvelix.android.performancev2.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.data.parse.DataParser;
import com.zenvelix.android.performancev2.execute.PExecutorService;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;
import com.zenvelix.android.performancev2.protocol.IConfigResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConfigCenter {
    private ConfigDiskCache diskCache;
    /**
     * In-memory configs keyed by biz name or biz_scene; entries come from plugin results, or are
     * loaded lazily from disk in getCacheConfig.
     */
    private Map<String, ConfigCache> cacheMap = new ConcurrentHashMap<>();
    /**
     * Businesses read through getConfig since the last update, grouped by the plugin that owns
     * their cached config.
     */
    private Map<IConfigPlugin, Set<String>> pluginBizMap = new ConcurrentHashMap<>();

    public ConfigCenter(Context context) {
        diskCache = new ConfigDiskCache(context);
    }

    public void doUpdateBizConfig() {
        if (pluginBizMap.isEmpty()) {
            return;
        }
        // Copies and clears the queue before the async work, so the background task works on a
        // fixed snapshot while new getConfig calls start a fresh queue.
        final Map<IConfigPlugin, Set<String>> pluginSetMap = new HashMap<>(pluginBizMap);
        pluginBizMap.clear();
        PExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<IConfigPlugin, Set<String>> bizEnty : pluginSetMap.entrySet()) {
                    final IConfigPlugin plugin = bizEnty.getKey();

                    plugin.updateConfig(new ArrayList<String>(bizEnty.getValue()), new IConfigResult() {
                        @Override
                        public void onResult(JSONArray array) {
                            // Array items that are not objects, or that have no biz field, are
                            // skipped.
                            for (Object bizCfg : array) {
                                if (!(bizCfg instanceof JSONObject)) {
                                    continue;
                                }
                                JSONObject bizObj = (JSONObject) bizCfg;
                                if (!bizObj.containsKey("biz")) {
                                    continue;
                                }
                                String bizName = bizObj.getString("biz");
                                // Scene configs get their own key, e.g. biz feed with scene home
                                // is stored as feed_home, which getConfig reads back using the
                                // current scene id.
                                if (bizObj.containsKey("scene")) {
                                    // have scene cfg
                                    bizName = bizName + "_" + bizObj.getString("scene");
                                }
                                ConfigCache cache;
                                // Reuses the existing ConfigCache for this key, so the new model
                                // is put into it instead of into a fresh one.
                                if (cacheMap.containsKey(bizName)) {
                                    cache = cacheMap.get(bizName);
                                } else {
                                    cache = new ConfigCache();
                                }
                                ConfigModel configModel = new ConfigModel(plugin.level(), bizObj);
                                configModel.mPlugin = plugin;
                                cache.put(configModel);
                                cacheMap.put(bizName, cache);
                                // Persists the cache's save array under the same key;
                                // getCacheConfig parses it back when the key is missing from
                                // memory.
                                diskCache.put(bizName, cache.getSaveArray());
                                // refresh trigger
                                if (bizObj.containsKey("trigger")) {
                                    // Triggers are keyed by the plain biz name, not the scene key,
                                    // so a scene config's triggers go under its base business.
                                    PerformanceKit
                                            .getInstance()
                                            .getTrigger()
                                            .parseTriggerMap(bizObj.getString("biz")
                                                    , bizObj.getJSONArray("trigger"));
                                }
                                // add to cache
                                DataParser.updatePath2BizMap(bizObj);
                            }
                        }
                    });
                }
            }
        });
    }

    public List<String> getAllBizs() {
        return new ArrayList<>(cacheMap.keySet());
    }

    public JSONObject getCacheConfig(String name) {
        // Checks memory first, then disk; a disk hit is parsed and kept in memory so later reads
        // skip the disk. Returns null when neither holds the name.
        if (cacheMap.containsKey(name)) {
            return cacheMap.get(name).getConfig();
        }
        JSONArray arrays = diskCache.get(name);
        if (arrays != null) {
            ConfigCache config = ConfigCache.parseFromCache(arrays);
            cacheMap.put(name, config);
            return config.getConfig();
        }
        return null;
    }

    public JSONObject getConfig(String biz, String currentSceneId) {
        // Only a business already in memory has a plugin, so a business seen for the first time is
        // not queued for refresh.
        IConfigPlugin configPlugin = getConfigPlugin(biz);
        addBizPluginCache(biz, configPlugin);

        JSONObject config = getCacheConfig(biz);
        if (!TextUtils.isEmpty(currentSceneId)) {
            // With a non-empty scene id, the biz_scene config is combined with the base one by
            // ConfigUtil.mergeConfig. If the base is missing, the scene config is returned alone;
            // if the scene config is missing, the base is returned unchanged.
            JSONObject scenceCache = getCacheConfig(biz + "_" + currentSceneId);
            if (scenceCache != null) {
                if (config != null) {
                    config = ConfigUtil.mergeConfig(config, scenceCache);
                } else {
                    config = scenceCache;
                }
            }
        }
        return config;
    }

    private void addBizPluginCache(String biz, final IConfigPlugin plugin) {
        if (plugin == null) {
            return;
        }
        // The set ignores duplicates, so repeated reads of one business between updates queue it
        // only once.
        if (pluginBizMap.containsKey(plugin)) {
            pluginBizMap.get(plugin).add(biz);
        } else {
            CopyOnWriteArraySet<String> sets = new CopyOnWriteArraySet<>();
            sets.add(biz);
            pluginBizMap.put(plugin, sets);
        }
    }

    private IConfigPlugin getConfigPlugin(String biz) {
        IConfigPlugin configPlugin = null;
        if (!TextUtils.isEmpty(biz) && cacheMap.containsKey(biz)) {
            configPlugin = cacheMap.get(biz).getPlugin();
        }
        return configPlugin;
    }

    public void registerConfigPlugin(final IConfigPlugin plugin) {
        if (plugin == null) {
            return;
        }
        // The plugin hands its configs to this callback, and each is stored as in
        // doUpdateBizConfig, so registration also fills the disk cache and refreshes triggers.
        plugin.getAllBizConfigs(new IConfigResult() {
            @Override
            public void onResult(JSONArray array) {
                for (Object object : array) {
                    if (!(object instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject bizObj = (JSONObject) object;
                    if (!bizObj.containsKey("biz")) {
                        continue;
                    }
                    String bizName = bizObj.getString("biz");
                    // trigger 放在biz对象下
                    if (bizObj.containsKey("scene")) {
                        // have scene cfg
                        bizName = bizName + "_" + bizObj.getString("scene");
                    }

                    ConfigCache cache;
                    if (cacheMap.containsKey(bizName)) {
                        cache = cacheMap.get(bizName);
                    } else {
                        cache = new ConfigCache();
                    }
                    ConfigModel currentModel = new ConfigModel(plugin.level(), bizObj);
                    currentModel.mPlugin = plugin;
                    cache.put(currentModel);
                    cacheMap.put(bizName, cache);
                    diskCache.put(bizName, cache.getSaveArray());
                    // refresh trigger
                    if (bizObj.containsKey("trigger")) {
                        PerformanceKit
                                .getInstance()
                                .getTrigger()
                                .parseTriggerMap(bizObj.getString("biz")
                                        , bizObj.getJSONArray("trigger"));
                    }
                    // add to cache
                    DataParser.updatePath2BizMap(bizObj);
                }
            }
        });
    }
}
