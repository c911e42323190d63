package com.zenvelix.android.performancev2.protocol;

import java.util.HashMap;

/** Told when data is cached under the key it was registered for, with the cached result map. */
public interface ICacheListener {
    void onCache(String cacheKey, HashMap cacheMap);
}
