/*
 * Implements CacheStore directly on Android SharedPreferences, reopening the named private
 * preferences file from the stored Context on each call. A missing context, empty file name, empty
 * key, or null value or default makes a call a no-op or return the default or null. Writes commit
 * synchronously for write mode 2 and apply otherwise, while remove and clear always apply. Doubles
 * are kept in float slots and so lose precision.
 */
package com.anythink.core.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.anythink.core.common.cache.CacheConfig;
import com.anythink.core.common.cache.CacheStore;

import java.util.Map;

public class SharedPrefsCache implements CacheStore {

    private final Context context;

    private final String fileName;

    /**
     * Write mode used by put(key, value).
     */
    private final int mode;

    //<editor-fold desc="core">

    public SharedPrefsCache(CacheConfig config) {
        this.context = config.getContext();
        this.fileName = config.getFileName();
        this.mode = config.getWriteMode();
    }

    @Override
    public final <V> void put(String key, V value) {
        put(key, value, mode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <V> V get(String key, V defaultValue) {
        // A null default is returned at once, since the default's class chooses the getter.
        if (this.context == null
                || TextUtils.isEmpty(this.fileName)
                || TextUtils.isEmpty(key)
                || defaultValue == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = this.context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
            if (defaultValue instanceof String) {
                String result = sp.getString(key, (String) defaultValue);
                return (V) result;
            }
            if (defaultValue instanceof Integer) {
                int result = sp.getInt(key, (int) defaultValue);
                return (V) Integer.valueOf(result);
            }
            if (defaultValue instanceof Long) {
                long result = sp.getLong(key, (long) defaultValue);
                return (V) Long.valueOf(result);
            }
            if (defaultValue instanceof Double) {
                // Doubles are read from a float slot, matching put: default 0.1 goes through "0.1"
                // to 0.1f, and a stored 0.1f comes back as a Double of about 0.10000000149.
                double floatVal = Float.parseFloat(defaultValue.toString());
                double result = sp.getFloat(key, (float) floatVal);
                return (V) Double.valueOf(result);
            }
            if (defaultValue instanceof Float) {
                float result = sp.getFloat(key, (float) defaultValue);
                return (V) Float.valueOf(result);
            }
            if (defaultValue instanceof Boolean) {
                boolean result = sp.getBoolean(key, (boolean) defaultValue);
                return (V) Boolean.valueOf(result);
            }
        } catch (Throwable error) {
            error.getMessage();
        }
        // Other default types, and any read error such as a value stored under another type, end
        // here with the default.
        return defaultValue;
    }

    @Override
    public final <V> void put(String key, V value, int writeMode) {
        if (this.context == null
                || TextUtils.isEmpty(this.fileName)
                || TextUtils.isEmpty(key)
                || value == null) {
            return;
        }
        try {
            SharedPreferences sp = this.context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Numbers are converted through their string form, e.g. Long 7 becomes "7" and then
            // 7L. A value of an unlisted type adds nothing, but the editor is still applied or
            // committed.
            String valueStr = value.toString();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, Integer.parseInt(valueStr));
            } else if (value instanceof Long) {
                editor.putLong(key, Long.parseLong(valueStr));
            } else if (value instanceof Double) {
                // A Double is narrowed to float because SharedPreferences has no double setter; a
                // value beyond Float.MAX_VALUE, such as 1e300, is stored as infinity.
                editor.putFloat(key, Float.parseFloat(valueStr));
            } else if (value instanceof Float) {
                editor.putFloat(key, Float.parseFloat(valueStr));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, Boolean.parseBoolean(valueStr));
            }
            // 2 = commit, anything else = apply
            boolean isApply = writeMode != 2;
            if (isApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Throwable error) {
            error.getMessage();
        }
    }

    public final String getFileName() {
        return fileName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Map<String, Object> getAll() {
        if (this.context == null || TextUtils.isEmpty(this.fileName)) {
            return null;
        }
        try {
            SharedPreferences sp = this.context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
            // The map is cast unchecked to Map<String, Object>; any failure gives null, as a
            // missing context or file name does.
            return (Map<String, Object>) sp.getAll();
        } catch (Throwable error) {
            error.getMessage();
        }
        return null;
    }

    @Override
    public final void remove(String key) {
        if (this.context == null || TextUtils.isEmpty(this.fileName)) {
            return;
        }
        try {
            SharedPreferences sp = this.context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            // Removal is always applied asynchronously, whatever the configured write mode; clear
            // below does the same.
            editor.apply();
        } catch (Throwable error) {
            error.getMessage();
        }
    }

    @Override
    public final void clear() {
        if (this.context == null || TextUtils.isEmpty(this.fileName)) {
            return;
        }
        try {
            SharedPreferences sp = this.context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        } catch (Throwable error) {
            error.getMessage();
        }
    }

    //</editor-fold>

}
