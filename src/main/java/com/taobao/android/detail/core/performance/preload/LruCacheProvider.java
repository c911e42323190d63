/*
 * Hands out LRU caches of preload task data, one per cacheType/cacheHit pair. Each cache is
 * created on first request and kept in a map, so later calls with the same pair get the same
 * instance. Data missing either field goes to one shared default cache instead.
 */
package com.taobao.android.detail.core.performance.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Map;

import app.util.StringPair;

public class LruCacheProvider {
    private static final int PRELOAD_HIGH_MAX_SIZE = 30;
    private static final int REFRESH_HIGH_MAX_SIZE = 10;
    private static final int PRELOAD_LOW_MAX_SIZE = 30;
    private static final int REFRESH_LOW_MAX_SIZE = 10;

    private static final int DEFAULT_MAX_SIZE = 10;

    // one cache per cacheType/cacheHit combination
    private Map<String, LruCache<String,PreloadTaskCacheData>> providerMap = new HashMap<>();
    /**
     * Used only when cacheType or cacheHit is empty; it is separate from the per-pair caches.
     */
    private LruCache<String,PreloadTaskCacheData> defaultCache = new LruCache<>(DEFAULT_MAX_SIZE);


    private String buildKey(@NonNull String cacheType,@NonNull String cacheHit){
         return  StringPair.concatPair(cacheType, cacheHit);
    }

    /**
     * Chooses a size from the pair. Any hit other than "high" counts as low for "preload", and any
     * hit other than "low" counts as high for "refresh". For example, preload/medium gives 30
     * entries and refresh/medium gives 10. Unknown types get the default size.
     */
    private LruCache<String,PreloadTaskCacheData> create(@NonNull String cacheType,@NonNull String cacheHit){
        if("preload".equals(cacheType)){
            if("high".equals(cacheHit)){
                return new LruCache<>(PRELOAD_HIGH_MAX_SIZE);
            }else{
                return new LruCache<>(PRELOAD_LOW_MAX_SIZE);
            }
        }else if("refresh".equals(cacheType)){
            if("low".equals(cacheHit)){
                return new LruCache<>(REFRESH_LOW_MAX_SIZE);
            }else{
                return new LruCache<>(REFRESH_HIGH_MAX_SIZE);
            }
        }else{
            return new LruCache<>(DEFAULT_MAX_SIZE);
        }
    }

    public LruCache<String,PreloadTaskCacheData> provider(@NonNull PreloadTaskCacheData preloadTaskCacheData){
        String key1 = preloadTaskCacheData.cacheType;
        String key2 = preloadTaskCacheData.cacheHit;

        // Without this check an empty type or hit would reach buildKey and get a cache of its own.
        if(TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2)){
            return defaultCache;
        }
        return provider(key1,key2);
    }

    public LruCache<String,PreloadTaskCacheData> provider(@NonNull String cacheType,@NonNull String cacheHit){
        String lruCacheKey = buildKey(cacheType,cacheHit);
        LruCache<String,PreloadTaskCacheData> lruCache = providerMap.get(lruCacheKey);
        // Creating the cache lazily means one cache per distinct key, and it lasts as long as this
        // provider.
        if(lruCache == null){
            lruCache = create(cacheType,cacheHit);
            providerMap.put(lruCacheKey,lruCache);
        }
        return lruCache;
    }
}
