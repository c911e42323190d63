package mivevan.android.cache.memory;

import mivevan.android.cache.common.Cache;
import mivevan.android.cache.common.CachePolicy;
import mivevan.android.cache.common.KeyTransformer;

/**
 * A memory cache: keys go through the transformer, entries are kept by the policy, and the policy
 * trims after each insertion that takes it over budget.
 */
public class MemoryCache<K, V> implements Cache<K, V> {
    private final CachePolicy<K, V> policy;
    private final KeyTransformer keyTransformer;

    public MemoryCache(CachePolicy<K, V> policy, KeyTransformer keyTransformer) {
        this.policy = policy;
        this.keyTransformer = keyTransformer != null ? keyTransformer : KeyTransformer.DEFAULT;
    }

    @Override
    public V get(K key) {
        if (key == null) {
            return null;
        }
        return policy.getValue(keyTransformer.transform(key));
    }

    @Override
    public void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        policy.cacheValue(keyTransformer.transform(key), value);
        if (policy.shouldTrim()) {
            policy.trim();
        }
    }
}
