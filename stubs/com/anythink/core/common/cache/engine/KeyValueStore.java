// Stand-in for com.anythink.core.common.cache.engine.KeyValueStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

/** A named key-value file: reads see what was put; puts are pending until apply or commit. */
public interface KeyValueStore {
    boolean getBoolean(java.lang.String key, boolean defaultValue);
    void apply();
    void commit();
    java.lang.String getString(java.lang.String key, java.lang.String defaultValue);
    int getInt(java.lang.String key, int defaultValue);
    long getLong(java.lang.String key, long defaultValue);
    double getDouble(java.lang.String key, double defaultValue);
    float getFloat(java.lang.String key, float defaultValue);
    <V> V getObject(java.lang.String key);
    void putString(java.lang.String key, java.lang.String value);
    void putInt(java.lang.String key, int value);
    void putLong(java.lang.String key, long value);
    void putDouble(java.lang.String key, double value);
    void putFloat(java.lang.String key, float value);
    void putBoolean(java.lang.String key, boolean value);
    java.util.Map<java.lang.String, java.lang.Object> getAll();
    void remove(java.lang.String key);
    void clear();
    boolean contains(java.lang.String key);
}
