/*
 * Splits the cache into two access-ordered LinkedHashMaps. Keys that the HighPriorityMap singleton
 * contains go to highPriorityMap and all other keys go to lowPriorityMap, each with its own
 * computeValueSize total. The low map is bounded by maxCacheSize and the high map by a fixed
 * budget. shouldTrim is true when either map is over its limit, and trim evicts least recently
 * used entries from each map separately. Both puts and lookups choose the map from HighPriorityMap
 * membership at the time of the call.
 */
package mivevan.android.cache.memory;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.common.CachePolicy;
import mivevan.android.cache.common.HighPriorityMap;
import mivevan.android.uniapi.UniApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * priority 策略值cache
 * 两个map，高优先级的用另一个map来存储
 * 高优先级的map只有在超过1M的时候才会trim
 */
public abstract class PriorityCachePolicy<K,V> implements CachePolicy<K,V> {

    /**
     * Instrumentation hook checked at the start of each method other than the constructor. A
     * supported id routes the call to surgeon$dispatch and skips the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Limit for the high map that does not depend on maxCacheSize: 1,024 × 1,024 = 1,048,576 units
     * as measured by computeValueSize.
     */
    private static final int HIGH_PRIORITY_CACHE_SIZE = 1_024 * 1_024; //1M

    private LinkedHashMap<K,V> lowPriorityMap, highPriorityMap;
    /**
     * Separate totals, so that each map is measured only against its own limit.
     */
    private int lowPrioritySize, highPrioritySize;
    private int maxSize;
    private int hitCount;
    private int missCount;
    private int evictionCount;

    public PriorityCachePolicy() {
        maxSize = maxCacheSize();
        if (this.maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.lowPriorityMap = new LinkedHashMap<K,V>(0, 0.75f, true);
        this.highPriorityMap = new LinkedHashMap<K,V>(0, 0.75f, true);
    }

    @Override
    public V cacheValue(K key, V value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (V) surgeon.surgeon$dispatch("10", new Object[]{this, key, value});
        }
        V previous;
        // Membership is checked on every call. If a key's status changes, a later put lands in the
        // other map, and the earlier entry stays where it was until it is evicted.
        if(HighPriorityMap.getInstance().contains(key)) {
            synchronized (this) {
                previous = highPriorityMap.put(key, value);
                // For example, replacing a value of size 30 with one of size 50 raises the high
                // total by 20.
                highPrioritySize += computeValueSize(value);
                if (previous != null) {
                    highPrioritySize -= computeValueSize(previous);
                }
            }
        } else {
            synchronized (this) {
                previous = lowPriorityMap.put(key, value);
                lowPrioritySize += computeValueSize(value);
                if (previous != null) {
                    lowPrioritySize -= computeValueSize(previous);
                }
            }
        }
        return previous;
    }
    @Override
    public V getValue(K key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (V) surgeon.surgeon$dispatch("11", new Object[]{this, key});
        }
        V value;
        // Same routing test as cacheValue, so a key is looked up only in the map it would be
        // stored in now.
        boolean isHighPriority = HighPriorityMap.getInstance().contains(key);
        if(isHighPriority) {
            synchronized (this) {
                value = highPriorityMap.get(key);
            }
        } else {
            synchronized (this) {
                value = lowPriorityMap.get(key);
            }
        }

        // No null check is made on insert, so a stored null value is counted here as a miss.
        if(value == null) {
            missCount ++;
        } else {
            hitCount++;
        }

        return value;
    }

    @Override
    public synchronized boolean shouldTrim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // True when either map is over its own limit. For example, low at 90 of 100 with high at
        // 1,100,000 still asks for a trim.
        return lowPrioritySize > maxSize || highPrioritySize > HIGH_PRIORITY_CACHE_SIZE;
    }

    @Override
    public void trim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Each map is trimmed on its own. If one map reports inconsistent sizes, it is emptied and
        // its total reset, and the other map is still trimmed.
        try {
            trimLowPriority();
        } catch(IllegalStateException e) {
            Log.w("StackTrace", e);
            lowPriorityMap.clear();
            lowPrioritySize = 0;
        }

        try {
            trimHighPriority();
        } catch(IllegalStateException e) {
            Log.w("StackTrace", e);
            highPriorityMap.clear();
            highPrioritySize = 0;
        }
    }

    private void trimLowPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        synchronized (this) {
            if (lowPrioritySize <= maxSize) {
                return;
            }
            while (true) {
                K key;
                V value;
                // A negative total, or a nonzero total with an empty map, throws; trim catches
                // this and clears the low map.
                if (lowPrioritySize < 0 || (lowPriorityMap.isEmpty() && lowPrioritySize != 0)) {
                    throw new IllegalStateException(getClass().getName()+".sizeOf() is reporting inconsistent results!");
                }

                if (lowPrioritySize <= maxSize || lowPriorityMap.isEmpty()) {
                    break;
                }

                // The head of the access-ordered map is the least recently used low-priority
                // entry.
                Map.Entry<K, V> toEvict = lowPriorityMap.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                lowPriorityMap.remove(key);
                lowPrioritySize -= computeValueSize(value);
                evictionCount++;
            }
        }
    }

    private void trimHighPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        synchronized (this) {
            if (highPrioritySize <= HIGH_PRIORITY_CACHE_SIZE) {
                return;
            }
            while (true) {
                K key;
                V value;
                // Same consistency check as the low map; trim's handler clears the high map on
                // failure.
                if (highPrioritySize < 0 || (highPriorityMap.isEmpty() && highPrioritySize != 0)) {
                    throw new IllegalStateException(getClass().getName() +
                            ".sizeOf() is reporting inconsistent results!");
                }

                // Eviction stops once the high total is at or below the fixed budget, regardless
                // of maxSize.
                if (highPrioritySize <= HIGH_PRIORITY_CACHE_SIZE || highPriorityMap.isEmpty()) {
                    break;
                }

                Map.Entry<K, V> toEvict = highPriorityMap.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                highPriorityMap.remove(key);
                highPrioritySize -= computeValueSize(value);
                // Each high-priority eviction is written to UniApi's logger.
                UniApi.getLogger().d("dying", "high cache evicted");
                evictionCount++;
            }
        }
    }
}
