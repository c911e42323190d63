/*
 * Keeps a process-wide in-memory map from a URL to a script string, reached through a lazily
 * created singleton; entries live until deleted or the process ends.
 */
package com.taobao.trip.commonbusiness.aiask.manager;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 * AI ASK内存缓存管理类
 *
 */

public class AIAskWebMemoryCacheManager {

    private HashMap<String,String> cacheMap;

    public static AIAskWebMemoryCacheManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private AIAskWebMemoryCacheManager() {
        this.cacheMap = new HashMap<>(16);
    }

    private static class SingletonHolder {

        private static final AIAskWebMemoryCacheManager INSTANCE = new AIAskWebMemoryCacheManager();
    }

    public void deleteMemoryCache(String url) {
        if(!TextUtils.isEmpty(url)) {
            cacheMap.remove(url);
        }
    }

    public String getMemoryCache(String url) {
        if(TextUtils.isEmpty(url)) {
            // An empty URL gives an empty string, but an unknown URL gives null from the map, so
            // callers must handle both.
            return "";
        } else {
            return cacheMap.get(url);
        }
    }

    public void setMemoryCache(String url,String js) {
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(js)) {
            cacheMap.put(url,js);
        }
    }

}
