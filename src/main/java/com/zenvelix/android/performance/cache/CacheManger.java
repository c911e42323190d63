package com.zenvelix.android.performance.cache;

import com.zenvelix.android.performancev2.PerformanceKit;

/** Sets up the kit's disk stores, each an MMKVCache of the given total size in bytes. */
public class CacheManger {

    /** Opens the store called name and hands it to the kit's cache. */
    public static void initialize(String name, long maxCacheSize) {
        PerformanceKit.getInstance().getCacheManager().registerDiskCache(name, new MMKVCache(name, maxCacheSize));
    }
}
