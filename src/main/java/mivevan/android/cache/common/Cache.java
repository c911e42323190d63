package mivevan.android.cache.common;

/**
 * A cache of values by key.
 */
public interface Cache<K, V> {
    /** The cached value, or null on a miss. */
    V get(K key);

    void put(K key, V value);
}
