// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache): a least-recently-used cache of at most maxSize entries, handed on to Android's LruCache.
package com.taobao.phenix.cache;

import android.util.LruCache;

public class HotEndLruCache<K, V> {
    private final LruCache<K, V> cache;

    /** hotEndPercent is the share the real cache keeps for often-used entries; every entry ages alike here. */
    public HotEndLruCache(int maxSize, float hotEndPercent) {
        this.cache = new LruCache<>(maxSize);
    }

    public void clear() {
        cache.evictAll();
    }

    /** Whether key is cached, without touching its age. */
    public boolean l(K key) {
        return cache.snapshot().containsKey(key);
    }

    public V get(K key) {
        return cache.get(key);
    }

    /** Puts value under key; the priority is not used here. */
    public void b(int priority, K key, V value) {
        cache.put(key, value);
    }

    public void remove(K key) {
        cache.remove(key);
    }
}
