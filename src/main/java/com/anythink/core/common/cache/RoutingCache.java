/*
 * Routes CacheStore calls between a tkv-backed PrefsCache and a SharedPrefsCache built from the
 * same config, using storage mode 0 or 1 and the tkv store's migrated flag. Keys that CacheUtil2
 * marks as global, when this cache's file is anythink_sdk, go to a separate PrefsCache on
 * anythink_place_data_tkv that is opened anew on each such call. In mode 1, writes go to tkv
 * alone, while get, getAll, remove and clear also use SharedPreferences until migration is done.
 * migrate hands that copy to a CacheMigrator, and only in mode 1.
 */
package com.anythink.core.common.cache;

import com.anythink.core.common.cache.CacheConfig;
import com.anythink.core.common.cache.CacheStore;
import com.anythink.core.common.cache.CacheUtil2;

import java.util.Map;

public class RoutingCache implements CacheStore {

    private final CacheConfig config;

    private String fileName;

    // 0 = SharedPreferences, 1 = tkv store
    private int storageMode;

    private PrefsCache tkvCache;

    private SharedPrefsCache prefsCache;

    private CacheMigrator migrator;

    //<editor-fold desc="core">

    public RoutingCache(CacheConfig config) {
        this.config = config;
        // Kept so isGlobalKey can test for the anythink_sdk file.
        this.fileName = config.getFileName();
        this.storageMode = config.getStorageMode();
        // Both backing stores are created whatever the mode; CacheFactory.create also performs the
        // one-time logger setup.
        this.tkvCache = CacheFactory.create(config);
        this.prefsCache = new SharedPrefsCache(config);
        this.migrator = new CacheMigrator(this.tkvCache, this.prefsCache);
    }

    /**
     * Builds a fresh PrefsCache on every call. Because its file name ends with tkv, it starts out
     * marked migrated, so it never falls back to SharedPreferences.
     */
    private PrefsCache openTkvCache(int writeMode) {
        if (this.config == null) {
            return null;
        }
        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        builder.setContext(this.config.getContext());
        builder.setFileName("anythink_place_data_tkv");
        builder.setStorageMode(this.config.getStorageMode());
        builder.setWriteMode(writeMode);
        CacheConfig config = builder.build();
        return CacheFactory.create(config);
    }

    /**
     * Both conditions must hold: a global key used through a cache for any other file is routed
     * like any other key.
     */
    private boolean isGlobalKey(String key) {
        CacheUtil2.getInstance();
        return CacheUtil2.isGlobalKey(key) && "anythink_sdk".equals(this.fileName);
    }

    @Override
    public final <V> void put(String key, V value) {
        if (this.config != null) {
            put(key, value, this.config.getWriteMode());
        } else {
            put(key, value, 1);
        }
    }

    @Override
    public final <V> V get(String key, V defaultValue) {
        if (isGlobalKey(key)) {
            PrefsCache cache = (this.config != null) ? openTkvCache(this.config.getWriteMode()) : null;
            return (cache != null) ? cache.get(key, defaultValue) : defaultValue;
        }
        // Mode 0 reads only SharedPreferences; if that store is null, the read falls through to
        // tkv.
        if (this.storageMode == 0) {
            if (this.prefsCache != null) {
                return this.prefsCache.get(key, defaultValue);
            }
        }
        // When tkvCache is null, the default is returned unchanged.
        V val = defaultValue;
        if (this.tkvCache != null) {
            Object obj = this.tkvCache.get(key, defaultValue);
            // A tkv result counts when it is a different object from the default, when tkv holds
            // the key, or once migration is done. Otherwise SharedPreferences is read. For example,
            // with default 0 and a stored Integer 0, both are the same cached Integer instance, so
            // the key lookup decides whether the tkv value is used.
            if ((obj != null && obj != defaultValue) || this.tkvCache.isMigrated() || this.tkvCache.containsKey(key)) {
                @SuppressWarnings("unchecked")
                V v = (V) obj;
                val = v;
            } else if (this.prefsCache != null) {
                return this.prefsCache.get(key, defaultValue);
            } else {
                // Reached only when tkv cannot vouch for the key and there is no SharedPreferences
                // store, giving null rather than the default.
                val = null;
            }
        }
        return val;
    }

    @Override
    public final <V> void put(String key, V value, int writeMode) {
        if (isGlobalKey(key)) {
            PrefsCache cache = openTkvCache(writeMode);
            if (cache == null) {
                return;
            }
            // This write uses the caller's mode, because openTkvCache built the global cache's
            // config with it.
            cache.put(key, value);
            return;
        }
        // In mode 1 new writes go to tkv only; in mode 0, or when tkv is null, they go to
        // SharedPreferences.
        if (this.storageMode == 1) {
            if (this.tkvCache != null) {
                this.tkvCache.put(key, value, writeMode);
                return;
            }
        }
        SharedPrefsCache cache = this.prefsCache;
        if (cache == null) {
            return;
        }
        cache.put(key, value, writeMode);
    }

    @Override
    public final Map<String, Object> getAll() {
        if (this.storageMode == 1) {
            // getAll uses tkv only in mode 1 after migration. Until then it reads SharedPreferences,
            // even though put already writes tkv; remove and clear then act on both stores.
            if (this.tkvCache != null && this.tkvCache.isMigrated()) {
                return this.tkvCache.getAll();
            }
        }
        return this.prefsCache != null ? this.prefsCache.getAll() : null;
    }

    @Override
    public final void remove(String key) {
        if (isGlobalKey(key)) {
            PrefsCache cache = (this.config != null) ? openTkvCache(this.config.getWriteMode()) : null;
            if (cache == null) {
                return;
            }
            cache.remove(key);
            return;
        }
        // Before migration the key is also removed from SharedPreferences, so the fallback read in
        // get cannot bring the old value back.
        if (this.storageMode == 1) {
            if (this.tkvCache != null) {
                this.tkvCache.remove(key);
                if (this.tkvCache.isMigrated()) {
                    return;
                }
            }
        }
        SharedPrefsCache cache = this.prefsCache;
        if (cache == null) {
            return;
        }
        cache.remove(key);
    }

    @Override
    public final void clear() {
        // As in remove, an unmigrated tkv store means SharedPreferences is cleared too.
        if (this.storageMode == 1) {
            if (this.tkvCache != null) {
                this.tkvCache.clear();
                if (this.tkvCache.isMigrated()) {
                    return;
                }
            }
        }
        SharedPrefsCache cache = this.prefsCache;
        if (cache == null) {
            return;
        }
        cache.clear();
    }

    /**
     * Does nothing in mode 0, where the data stays in SharedPreferences.
     */
    public final void migrate() {
        CacheMigrator migrator = this.migrator;
        if (migrator == null) {
            return;
        }
        if (this.storageMode != 1) {
            return;
        }
        migrator.migrate();
    }

    //</editor-fold>

}
