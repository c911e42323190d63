package com.zenvelix.android.performancev2.cache.protocol;

/** Told when an entry leaves a cache; isLruEntry is true when the cache dropped it for room. */
public interface IEntryRemoveListener {
    void onEntryRemoved(boolean isLruEntry, String key, Object value);
}
