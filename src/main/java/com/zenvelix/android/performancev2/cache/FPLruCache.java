/*
 * Two-level cache: values are grouped into sub-caches chosen by key and stored in each under
 * bizName, with one shared count and one maxSize bound across all groups. put creates sub-caches
 * on demand and, once the shared count exceeds maxSize, drops one entry from the largest group.
 * Sub-cache removals flagged as LRU come back through entryRemoveListener, which lowers the count
 * and forwards the value to the outer IFPEntryRemoveListener. The count and the keys set, which
 * holds bizNames rather than group keys, are changed only while holding the instance lock.
 */
package com.zenvelix.android.performancev2.cache;

import android.text.TextUtils;

import com.zenvelix.android.performancev2.cache.protocol.IEntryRemoveListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FPLruCache<T> {
    private Map<String, FLruCache<T>> caches = new ConcurrentHashMap<>();
    private Set<String> keys = new HashSet<>();
    private int maxSize;
    /**
     * Total entries across all sub-caches; put's overflow check and getCurrentSize read it without
     * the lock.
     */
    private int size;
    private IFPEntryRemoveListener removeListener;

    public FPLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Installed on every sub-cache; only removals flagged isLruEntry are counted here, while
     * remove does its own accounting.
     */
    private IEntryRemoveListener entryRemoveListener = new IEntryRemoveListener() {
        @Override
        public void onEntryRemoved(boolean isLruEntry, String bizName, Object value) {
            if (isLruEntry) {
                synchronized (FPLruCache.this) {
                    size--;
                    keys.remove(bizName);
                }
                if (removeListener != null) {
                    removeListener.onEntryRemoved(value);
                }
            }
        }
    };

    public void put(String bizName, String key, T value) {
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (this) {
            FLruCache<T> cache = caches.get(key);
            if (cache == null) {
                // Each new group gets the whole maxSize as its own bound, so the shared bound is
                // enforced only by the overflow step below.
                cache = new FLruCache<>(maxSize);
                cache.setEntryRemoveListener(entryRemoveListener);
                caches.put(key, cache);
            }
            // The count grows only when the sub-cache's put returns null, so a put that returns a
            // prior value leaves it unchanged.
            if (cache.put(bizName, value) == null) {
                size++;
                keys.add(bizName);
            }
        }
        if (size > maxSize) {
            // trim the largest sub cache by one entry
            synchronized (this) {
                FLruCache<T> maxCache = null;
                // Shadows the field and tracks the largest group size seen. With groups of 2 and
                // 2, the strict comparison keeps whichever comes first in map order and trims it
                // to 1.
                int maxSize = 0;
                for (Map.Entry<String, FLruCache<T>> entry : caches.entrySet()) {
                    FLruCache<T> subCache = entry.getValue();
                    if (subCache.size() > maxSize) {
                        maxSize = subCache.size();
                        maxCache = subCache;
                    }
                }
                if (maxCache != null) {
                    maxCache.trimToSize(maxCache.size() - 1);
                }
            }
        }
    }

    public T get(String bizName, String key) {
        FLruCache<T> cache = caches.get(key);
        if (cache == null) {
            return null;
        }
        return cache.get(bizName);
    }

    public T remove(String bizName, String key) {
        FLruCache<T> cache = caches.get(key);
        if (cache == null) {
            return null;
        }
        T ret = cache.remove(bizName);
        synchronized (this) {
            if (ret != null) {
                size--;
                keys.remove(bizName);
            }
        }
        if (removeListener != null) {
            removeListener.onEntryRemoved(ret);
        }
        return ret;
    }

    public int getCurrentSize() {
        return size;
    }

    public Set<String> getKeySet() {
        // Returns a copy so callers can iterate while other threads add or remove.
        Set<String> sets = new HashSet<>();
        synchronized (this) {
            sets.addAll(keys);
        }
        return sets;
    }

    public void removeAll() {
        synchronized (this) {
            for (FLruCache<T> cache : caches.values()) {
                cache.evictAll();
            }
        }
    }

    /**
     * Halves each group with integer division, so 5 entries become 2 and 1 entry becomes 0.
     */
    public void onLowMemory() {
        synchronized (this) {
            for (FLruCache<T> cache : caches.values()) {
                cache.trimToSize(cache.size() / 2);
            }
        }
    }

    public interface IFPEntryRemoveListener {
        void onEntryRemoved(Object value);
    }

    public void setRemoveListener(IFPEntryRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
