/*
 * Wraps a KeyValueStore built by SpStore.Builder behind CacheStore, choosing the typed getter or
 * setter from the runtime class of the default or value. After a typed write and after remove,
 * commitEdit picks apply or commit from the store type and the write mode. A migrated flag, read
 * from the store's is_migrated key or implied by a file name ending in tkv, tells CacheMigrator
 * and RoutingCache whether old data has already been copied in.
 */
package com.anythink.core.common.cache;

import android.text.TextUtils;

import com.anythink.core.common.cache.CacheConfig;
import com.anythink.core.common.cache.CacheStore;
import com.anythink.core.common.cache.engine.ConfigurableStore;
import com.anythink.core.common.cache.engine.KeyValueStore;
import com.anythink.core.common.cache.engine.SpStore;

import java.util.Map;

public class PrefsCache implements CacheStore {

    /**
     * Mode used by put(key, value), remove and markMigrated, and handed to commitEdit.
     */
    private final int writeMode;

    private final KeyValueStore store;

    private boolean migrated;

    //<editor-fold desc="core">

    public PrefsCache(CacheConfig config) {
        SpStore.Builder builder = new SpStore.Builder(config.getContext(), config.getFileName());
        builder.init();
        this.store = builder.build();
        this.writeMode = config.getWriteMode();
        // Stores whose file name ends with "tkv" count as already migrated
        if (config.getFileName().endsWith("tkv")) {
            this.migrated = true;
        } else {
            // Otherwise the flag is read from the store, and a fresh file gives false.
            this.migrated = this.store.getBoolean("is_migrated", false);
        }
    }

    /**
     * A ConfigurableStore's own commit mode overrides the argument. For an SpStore a mode of 0
     * becomes 1, so a write with mode 0 is still applied. Any mode other than 1 or 2 flushes
     * nothing here.
     */
    private void commitEdit(int writeMode) {
        if (this.store == null) {
            return;
        }
        int commitMode = writeMode;
        if (this.store instanceof ConfigurableStore) {
            commitMode = ((ConfigurableStore) this.store).getCommitMode();
        } else if (this.store instanceof SpStore) {
            commitMode = writeMode != 0 ? writeMode : 1;
        }
        // 1 = apply, 2 = commit
        if (commitMode == 1) {
            this.store.apply();
        } else if (commitMode == 2) {
            this.store.commit();
        }
    }

    @Override
    public final <V> void put(String key, V value) {
        put(key, value, writeMode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <V> V get(String key, V defaultValue) {
        // A null default returns null at once, because the default's class selects the getter;
        // get(key, null) therefore never reads the store.
        if (TextUtils.isEmpty(key) || defaultValue == null) {
            return defaultValue;
        }
        KeyValueStore store = this.store;
        if (store == null) {
            return defaultValue;
        }
        try {
            // For example, get("n", 5L) goes to getLong with 5 as the fallback and reboxes the
            // primitive result as a Long.
            if (defaultValue instanceof String) {
                String result = store.getString(key, (String) defaultValue);
                return (V) result;
            }
            if (defaultValue instanceof Integer) {
                int result = store.getInt(key, (int) defaultValue);
                return (V) Integer.valueOf(result);
            }
            if (defaultValue instanceof Long) {
                long result = store.getLong(key, (long) defaultValue);
                return (V) Long.valueOf(result);
            }
            if (defaultValue instanceof Double) {
                double result = store.getDouble(key, (double) defaultValue);
                return (V) Double.valueOf(result);
            }
            if (defaultValue instanceof Float) {
                float result = store.getFloat(key, (float) defaultValue);
                return (V) Float.valueOf(result);
            }
            if (defaultValue instanceof Boolean) {
                boolean result = store.getBoolean(key, (boolean) defaultValue);
                return (V) Boolean.valueOf(result);
            }
            // For other Object types
            return store.getObject(key);
        } catch (Throwable error) {
            // Any failure, such as a value stored under another type, is swallowed and the default
            // is returned below.
            error.getMessage();
        }
        return defaultValue;
    }

    @Override
    public final <V> void put(String key, V value, int writeMode) {
        // Null values and empty keys are dropped silently; put cannot store null, so a key is only
        // deleted through remove.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        KeyValueStore store = this.store;
        if (store == null) {
            return;
        }
        try {
            // Numbers go through their string form and back, e.g. Integer 42 becomes "42" and then
            // 42 for putInt. A value of an unlisted type writes nothing but still reaches
            // commitEdit.
            String valueStr = value.toString();
            if (value instanceof String) {
                store.putString(key, (String) value);
            } else if (value instanceof Integer) {
                store.putInt(key, Integer.parseInt(valueStr));
            } else if (value instanceof Long) {
                store.putLong(key, Long.parseLong(valueStr));
            } else if (value instanceof Double) {
                store.putDouble(key, Double.parseDouble(valueStr));
            } else if (value instanceof Float) {
                store.putFloat(key, Float.parseFloat(valueStr));
            } else if (value instanceof Boolean) {
                store.putBoolean(key, Boolean.parseBoolean(valueStr));
            }
            commitEdit(writeMode);
        } catch (Throwable error) {
            error.getMessage();
        }
    }

    @Override
    public final Map<String, Object> getAll() {
        if (this.store == null) {
            return null;
        }
        return this.store.getAll();
    }

    @Override
    public final void remove(String key) {
        if (this.store != null) {
            this.store.remove(key);
            commitEdit(writeMode);
        }
    }

    /**
     * Unlike put and remove, clear does not go through commitEdit, so whether it is flushed
     * depends on the store itself.
     */
    @Override
    public final void clear() {
        if (this.store != null) {
            this.store.clear();
        }
    }

    public final boolean containsKey(String key) {
        KeyValueStore store = this.store;
        return store != null && store.contains(key);
    }

    public final boolean isMigrated() {
        return this.migrated;
    }

    /**
     * Sets the in-memory flag first, then persists it as is_migrated, so a new PrefsCache on the
     * same file starts out migrated.
     */
    public final void markMigrated() {
        this.migrated = true;
        put("is_migrated", true, this.writeMode);
    }

    //</editor-fold>

}
