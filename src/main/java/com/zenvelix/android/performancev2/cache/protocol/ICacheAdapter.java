package com.zenvelix.android.performancev2.cache.protocol;

import com.zenvelix.android.performancev2.data.vo.ItemVO;

import java.util.List;

/** A persistent store for cached items, keyed by ItemVO.id. */
public interface ICacheAdapter {
    List<String> getAllKeys();

    /** The stored item of item.id, or null. */
    ItemVO getCache(ItemVO item);

    int getCacheCount();

    long getCacheSize();

    void removeAllCache();

    void removeCache(String key);

    void setCache(ItemVO item);

    /** Drops expired and then least-read items while the store is over its size. */
    void trimCache();
}
