/*
 * Process-wide ClickParams store, created lazily through double-checked locking on a volatile
 * instance. Entries are keyed by joining the int and the string, so get(5, "ab") reads what put(5,
 * "ab", p) stored under "5ab".
 */
package com.anythink.basead.click;

import com.anythink.basead.params.ClickParams;

import java.util.concurrent.ConcurrentHashMap;

public class OfferCache {

    private static volatile OfferCache instance;
    ConcurrentHashMap<String, ClickParams> cache = new ConcurrentHashMap<>();

    private OfferCache() {
    }

    public static OfferCache getInstance() {
        if (instance == null) {
            synchronized (OfferCache.class) {
                if (instance == null) {
                    instance = new OfferCache();
                }
            }
        }
        return instance;
    }

    public final ClickParams get(int key, String keyTwo) {
        return cache.get(key + keyTwo);
    }

    public final void put(int key, String keyTwo, ClickParams value) {
        cache.put(key + keyTwo, value);
    }
}
