package mivevan.android.cache.common;

/**
 * How a memory cache keeps its entries: the size budget, the size of each value, lookup and
 * insertion, and the trimming that brings it back under budget.
 */
public interface CachePolicy<K, V> {
    int maxCacheSize();

    int computeValueSize(V value);

    V getValue(K key);

    /** Stores value and returns the value it replaced, if any. */
    V cacheValue(K key, V value);

    boolean shouldTrim();

    void trim();
}
