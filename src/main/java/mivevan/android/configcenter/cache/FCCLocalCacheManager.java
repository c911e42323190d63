/*
 * Serves config values and maps for a namespace key from the "zenvelix_cache" source and routes
 * Orange updates into the preference cache. getValue and getConfigs fill separate memo maps but
 * share listenedKeys. Whichever of the two first sees a key decides how a later update is saved:
 * as Orange's custom config string (scheduleUpdate) or as JSON of Orange's config map
 * (scheduleVersionedUpdate). Both paths run on the global executor and write only when the
 * incoming "configVersion" differs from the version saved for that namespace.
 */
package mivevan.android.configcenter.cache;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import mivevan.android.configcenter.source.FCCSourceManager;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Memoizes first reads from the "zenvelix_cache" source in plain HashMaps, with no synchronization.
 * Orange updates are only persisted to preferences. The in-memory values here never change for the
 * life of this instance.
 */
public class FCCLocalCacheManager {
    private Map<String, Map<String, String>> configCache = new HashMap<>();
    private Map<String, String> valueCache = new HashMap<>();
    private FCCSourceManager sourceManager;
    /**
     * Holds one entry per key that has had a listener; entries are never removed, so a key gets at
     * most one listener per instance, even after that listener unregisters.
     */
    private Map<String, Boolean> listenedKeys;

    public FCCLocalCacheManager(FCCSourceManager sourceManager) {
        this.sourceManager = sourceManager;
        this.listenedKeys = new HashMap<>();
    }

    public String getValue(@NonNull final String key) {
        String value = this.valueCache.get(key);
        if (value == null) {
            value = this.sourceManager.getSource("zenvelix_cache").getCustomConfig(key);
            // A null from the source is memoized as "", so a key missing at first read is not
            // fetched from the source again.
            if (value == null) {
                value = "";
            }
            this.valueCache.put(key, value);
        }
        // listen once per namespace; the listener unregisters itself on the first update
        if (this.listenedKeys.get(key) == null) {
            this.listenedKeys.put(key, Boolean.TRUE);
            final String[] namespaces = {key};
            OrangeConfig.getInstance().registerListener(namespaces, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configs) {
                    OrangeConfig.getInstance().unregisterListener(namespaces);
                    FCCLocalCacheManager.this.scheduleUpdate(namespace, configs);
                }
            }, false);
            // The result is discarded; the returned value always comes from the source read above.
            OrangeConfig.getInstance().getCustomConfig(key, "");
        }
        return value;
    }

    public Map<String, String> getConfigs(@NonNull final String key) {
        Map<String, String> configs = this.configCache.get(key);
        if (configs == null) {
            configs = this.sourceManager.getSource("zenvelix_cache").getConfigs(key);
            if (configs == null) {
                // An empty map is cached in place of null, so callers never get null and the
                // source is not queried again for this key.
                configs = new HashMap<>();
            }
            this.configCache.put(key, configs);
        }
        // listen once per namespace; the listener unregisters itself on the first update
        if (this.listenedKeys.get(key) == null) {
            this.listenedKeys.put(key, Boolean.TRUE);
            final String[] namespaces = {key};
            OrangeConfig.getInstance().registerListener(namespaces, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> updatedConfigs) {
                    UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "Orange回调配置更新");
                    OrangeConfig.getInstance().unregisterListener(namespaces);
                    FCCLocalCacheManager.this.scheduleVersionedUpdate(namespace, updatedConfigs);
                }
            }, false);
            OrangeConfig.getInstance().getConfigs(key);
        }
        return configs;
    }

    void scheduleVersionedUpdate(final String namespace, final Map<String, String> configs) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String version = configs.get("configVersion");
                String cachedVersion = FCCCacheSharedPreferences.getConfigVersion(namespace);
                // A missing version, or one equal to the saved version, skips the write: incoming
                // "5" against saved "5" only logs, while "6" saves.
                if (version == null || version.equals(cachedVersion)) {
                    UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "版本一致，无需更新本地缓存");
                } else {
                    UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "更新本地配置");
                    // The map saved is re-read from Orange rather than taken from the callback's
                    // configs; a null or empty result is stored as null via toJsonOrNull.
                    FCCCacheSharedPreferences.saveConfig(namespace, version, toJsonOrNull(OrangeConfig.getInstance().getConfigs(namespace)));
                }
                UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "已获取到配置" + configs.toString());
            }
        });
    }

    String toJsonOrNull(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        return JSON.toJSONString(map);
    }

    void scheduleUpdate(final String namespace, final Map<String, String> configs) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String version = configs.get("configVersion");
                String cachedVersion = FCCCacheSharedPreferences.getConfigVersion(namespace);
                // Same version rule as scheduleVersionedUpdate, but the stored payload is Orange's
                // custom config string for the namespace.
                if (version != null && !version.equals(cachedVersion)) {
                    UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "更新本地配置");
                    FCCCacheSharedPreferences.saveConfig(namespace, version, OrangeConfig.getInstance().getCustomConfig(namespace, ""));
                }
                UniApi.getLogger().d("ZenvelixConfigCenter", namespace + "已获取到配置" + configs.toString());
            }
        });
    }

    public Map<String, String> getCachedConfigs(@NonNull String key) {
        // Same as getConfigs, including registering a listener on first use of the key.
        return getConfigs(key);
    }
}
