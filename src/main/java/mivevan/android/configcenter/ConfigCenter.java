/*
 * Declares the config-center contract: typed reads of a key in a namespace with a caller default,
 * loading of an FCCConfig either fresh or from local cache, and per-key or per-namespace update
 * listeners. Most default methods are aliases that forward straight to one abstract method, so an
 * implementation supplies only the abstract set. getLong is the one default with its own logic: it
 * parses the string that getString returns.
 */
package mivevan.android.configcenter;

import mivevan.android.configcenter.config.FCCConfig;

import java.util.Map;

/**
 * 配置中心接口
 */
public interface ConfigCenter {

    /**
     * Paired with unregisterListener. In ConfigCenterImpl the callback gets this key's value, with
     * defaultValue as fallback, on each update of its namespace.
     */
    void registerUpdateListener(String namespace, String key, String defaultValue, ConfigUpdateCallback callback);

    void unregisterListener(String namespace, String key);

    /**
     * 获取指定命名空间的Double配置类型
     */
    double getDouble(String namespace, String key, double defaultValue);

    /**
     * 加载命名空间配置, 不使用本地缓存
     */
    void loadConfig(final FCCConfig configs);

    /**
     * ConfigCenterImpl passes alwaysFire through unchanged and drops updates whose namespace
     * differs from the one given.
     */
    void registerNamespaceListener(String namespace, ConfigsUpdateCallback callback, boolean alwaysFire);

    /**
     * 获取指定命名空间的String配置类型
     */
    String getString(String namespace, String key, String defaultValue);

    /**
     * 加载命名空间配置, 可选择使用本地缓存
     */
    void loadConfigWithCache(final FCCConfig configs, boolean useCache);

    /**
     * 获取指定命名空间的所有配置
     */
    Map<String, String> getConfigs(String namespace);

    /**
     * 获取指定命名空间的Integer配置类型
     */
    int getInt(String namespace, String key, int defaultValue);

    /**
     * 获取指定命名空间的Boolean配置类型
     */
    boolean getBoolean(String namespace, String key, boolean defaultValue);

    // Other names callers use for the same calls.

    default String f(String namespace, String key, String defaultValue) {
        return getString(namespace, key, defaultValue);
    }

    /**
     * Like f, getConfig forwards to getString unchanged, so any fallback rule belongs to the
     * implementation's getString.
     */
    default String getConfig(String namespace, String key, String defaultValue) {
        return getString(namespace, key, defaultValue);
    }

    /**
     * In ConfigCenterImpl, i gets getBoolean's result, where any value other than "true" (ignoring
     * case) reads as false rather than defaultValue.
     */
    default boolean i(String namespace, String key, boolean defaultValue) {
        return getBoolean(namespace, key, defaultValue);
    }

    default int h(String namespace, String key, int defaultValue) {
        return getInt(namespace, key, defaultValue);
    }

    /** A value that is not a whole number gives the default. */
    default long getLong(String namespace, String key, long defaultValue) {
        // The null default lets an absent value be told apart here and mapped to defaultValue.
        String value = getString(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse to 42. "4.2", or a number beyond the long range, throws
            // and falls back to defaultValue.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * a, the four-argument registerListener, addListener and registerUpdateCallback all reach
     * registerUpdateListener with the same arguments.
     */
    default void a(String namespace, String key, String defaultValue, ConfigUpdateCallback callback) {
        registerUpdateListener(namespace, key, defaultValue, callback);
    }

    default void b(String namespace, String key) {
        unregisterListener(namespace, key);
    }

    default void registerListener(String namespace, String key, String defaultValue, ConfigUpdateCallback callback) {
        registerUpdateListener(namespace, key, defaultValue, callback);
    }

    default void registerListener(String namespace, ConfigsUpdateCallback callback, boolean alwaysFire) {
        registerNamespaceListener(namespace, callback, alwaysFire);
    }

    /**
     * register, loadSwitch, bind and bindSwitch all pass the caller's useCache flag to
     * loadConfigWithCache; in ConfigCenterImpl, loadConfig alone fixes it to false.
     */
    default void register(FCCConfig configs, boolean useCache) {
        loadConfigWithCache(configs, useCache);
    }

    /** A switch of the app's own namespace, "mivevan"; null when it is not configured. */
    default String getValue(String key) {
        return getString("mivevan", key, null);
    }

    default void loadSwitch(FCCConfig configs, boolean useCache) {
        loadConfigWithCache(configs, useCache);
    }

    default void bind(FCCConfig configs, boolean useCache) {
        loadConfigWithCache(configs, useCache);
    }

    default void bindSwitch(FCCConfig configs, boolean useCache) {
        loadConfigWithCache(configs, useCache);
    }

    default void addListener(String namespace, String key, String defaultValue, ConfigUpdateCallback callback) {
        registerUpdateListener(namespace, key, defaultValue, callback);
    }

    default void registerUpdateCallback(String namespace, String key, String defaultValue, ConfigUpdateCallback callback) {
        registerUpdateListener(namespace, key, defaultValue, callback);
    }

    default void registerConfigUpdateCallback(String namespace, ConfigsUpdateCallback callback, boolean alwaysFire) {
        registerNamespaceListener(namespace, callback, alwaysFire);
    }
}
