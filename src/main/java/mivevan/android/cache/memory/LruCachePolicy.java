/*
 * Keeps an LRU cache on a LinkedHashMap in access order, so every get or put moves a key to the
 * tail and the head is the least recently used entry. cacheValue adds each value's
 * computeValueSize to currentSize, minus the size of any value it replaces. shouldTrim reports
 * when that total exceeds maxCacheSize, and trim evicts from the head until it fits. Map changes
 * and counter updates in getValue, cacheValue and trim happen under the object's monitor.
 */
package mivevan.android.cache.memory;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.common.CachePolicy;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LruCachePolicy<K,V> implements CachePolicy<K,V> {

    /**
     * Instrumentation hook checked at the start of each method other than the constructor. A
     * supported id routes the call to surgeon$dispatch and skips the body.
     */
    private static transient ISurgeon $surgeonFlag;

    private LinkedHashMap<K,V> map;
    private int maxSize;
    /**
     * Running total of computeValueSize over the stored values. cacheValue, trim and clear keep it
     * in step with map.
     */
    private int currentSize;
    private int hitCount;
    private int missCount;
    private int evictionCount;

    public LruCachePolicy() {
        maxSize = maxCacheSize();
        if (this.maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        // The third argument true selects access order, which puts the eviction candidate at the
        // head used by trim.
        this.map = new LinkedHashMap<K,V>(0, 0.75f, true);
    }

    public int currentCacheSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return currentSize;
    }

    public int getHitCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return hitCount;
    }

    public int getMissCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return missCount;
    }

    public int evictionCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return evictionCount;
    }

    @Override
    public V getValue(K key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (V) surgeon.surgeon$dispatch("8", new Object[]{this, key});
        }
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            // The get also moves the entry to the tail, so a hit counts as a use. cacheValue
            // rejects null values, so null here means the key is absent.
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }

        return null;
    }

    @Override
    public V cacheValue(K key, V value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (V) surgeon.surgeon$dispatch("7", new Object[]{this, key, value});
        }
        if (key == null || value == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (this) {
            previous = map.put(key, value);
            // For example, a new key of size 50 adds 50, while replacing a value of size 30 with
            // that one adds 20.
            currentSize += computeValueSize(value);
            if (previous != null) {
                currentSize -= computeValueSize(previous);
            }
        }
        return previous;
    }



    @Override public boolean shouldTrim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // A strict comparison, so a cache that is exactly at maxSize is not trimmed.
        return currentSize > maxSize;
    }

    @Override public void trim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Each pass takes the lock once and evicts at most one entry, so other threads can run
        // between evictions.
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative total, or a nonzero total with nothing stored, means the sizes added
                // and subtracted for the same values no longer match.
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (currentSize <= maxSize || map.isEmpty()) {
                    break;
                }

                // In access order the iterator's first entry is the least recently used one.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                currentSize -= computeValueSize(value);
                evictionCount++;
            }
        }
    }

    /**
     * Resets the entries and the size total; the hit, miss and eviction counters are kept.
     */
    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        map.clear();
        currentSize = 0;
    }

}
