package com.zenvelix.android.performancev2.cache;

import com.zenvelix.android.performancev2.cache.protocol.IEntryRemoveListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache of at most maxSize entries. Entries it drops for room, or on trim,
 * are reported to the remove listener as LRU entries.
 */
public class FLruCache<T> {
    private final LinkedHashMap<String, T> map = new LinkedHashMap<>(16, 0.75f, true);
    private final int maxSize;
    private IEntryRemoveListener entryRemoveListener;

    public FLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setEntryRemoveListener(IEntryRemoveListener listener) {
        this.entryRemoveListener = listener;
    }

    /** Stores value; returns the value it replaced, or null. */
    public T put(String key, T value) {
        T previous;
        synchronized (this) {
            previous = map.put(key, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public synchronized T get(String key) {
        return map.get(key);
    }

    public synchronized T remove(String key) {
        return map.remove(key);
    }

    public synchronized int size() {
        return map.size();
    }

    /** Drops the least recently used entries until at most size remain. */
    public void trimToSize(int size) {
        while (true) {
            Map.Entry<String, T> eldest;
            synchronized (this) {
                if (map.size() <= size || map.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<String, T>> iterator = map.entrySet().iterator();
                eldest = iterator.next();
                iterator.remove();
            }
            if (entryRemoveListener != null) {
                entryRemoveListener.onEntryRemoved(true, eldest.getKey(), eldest.getValue());
            }
        }
    }

    public void evictAll() {
        trimToSize(-1);
    }
}
