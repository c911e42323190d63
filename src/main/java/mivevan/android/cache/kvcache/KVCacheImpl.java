/*
 * Stores string key-value pairs in a single named preference file, fetched through
 * FSharedPreferences on each call so every method works on the same store.
 */
package mivevan.android.cache.kvcache;

import com.google.auto.service.AutoService;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.getit.annotations.Singleton;

/**
 * KVCache kept in its own preference file.
 */
@Singleton
@AutoService(KVCache.class)
public class KVCacheImpl implements KVCache {

    private static final String SP_NAME = "zenvelix_kv_cache";

    @Override
    public void setKeyValue(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        FSharedPreferences.getSharedPreferences(SP_NAME).edit().putString(key, value).apply();
    }

    @Override
    public String getValueFromKey(String key) {
        // The null default makes a missing key return null, as KVCache promises.
        return FSharedPreferences.getSharedPreferences(SP_NAME).getString(key, null);
    }

    @Override
    public void delValue(String key) {
        FSharedPreferences.getSharedPreferences(SP_NAME).edit().remove(key).apply();
    }
}
