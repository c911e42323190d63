// Stand-in for com.anythink.core.common.cache.CacheStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache;

public interface CacheStore {
    default <V> void put(java.lang.String p0, V p1) {}
    default <V> V get(java.lang.String p0, V p1) { return p1; }
    default <V> void put(java.lang.String p0, V p1, int p2) {}
    default java.util.Map<java.lang.String, java.lang.Object> getAll() { return null; }
    default void remove(java.lang.String p0) {}
    default void clear() {}
    default <R> R find(com.anythink.core.common.request.cache.CacheEntry p0) { return null; }
}
