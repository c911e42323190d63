/*
 * Keeps named mutable maps in one static registry, reached through a lazily created singleton;
 * getCache gives every caller that asks for the same name the same map, and creates an empty one
 * on the first request.
 */
package com.bytedance.sdk.component.cache;

import java.util.HashMap;
import java.util.Map;

public class SharedCache {

    private static volatile SharedCache instance;
    private static Map<String, Map<String, Object>> cache = new HashMap<>();

    private SharedCache() {
    }

    public static SharedCache getInstance() {
        if (instance == null) {
            synchronized (SharedCache.class) {
                if (instance == null) {
                    instance = new SharedCache();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two first requests for one name can't each create and store a separate
     * map.
     */
    public synchronized Map<String, Object> getCache(String name) {
        Map<String, Object> data = cache.get(name);
        if (data != null) {
            return data;
        }
        data = new HashMap<>();
        cache.put(name, data);
        return data;
    }
}
