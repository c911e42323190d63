package com.zenvelix.android.performancev2.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.vo.ItemVO;
import com.zenvelix.android.performancev2.data.vo.PerfContext;
import com.zenvelix.android.performancev2.protocol.ICacheListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The kit's cache of preloaded data. Items live in memory, grouped by business, and also in the
 * default disk store when their option enables it. A result is handed out as
 * {"cache": data, "extra_info": info} (read from the cache also with "cacheTime"), and only while younger than its option's memory expiry,
 * or its disk expiry where the option keeps it on disk.
 */
public class CacheManager {
    public static final String DEFAULT_DISK = "defaultDisk";

    private final FPLruCache<ItemVO> memory;
    private final Map<String, ICacheAdapter> diskCaches = new ConcurrentHashMap<>();
    private final Map<String, CopyOnWriteArraySet<ICacheListener>> cacheListeners = new ConcurrentHashMap<>();

    public CacheManager(int maxSize) {
        memory = new FPLruCache<>(maxSize);
    }

    public static HashMap<String, Object> wrapResult(Object data, Map<String, Object> info) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("cache", data);
        result.put("extra_info", info);
        return result;
    }

    public void registerDiskCache(String name, ICacheAdapter adapter) {
        diskCaches.put(name, adapter);
    }

    /** The item of this cache id from memory, or null. */
    public ItemVO getItem(String id) {
        return memory.get(id, ItemVO.create(id).type);
    }

    public void saveItem(ItemVO item) {
        memory.put(item.id, item.type, item);
    }

    public void saveData(PerfContext context, Object data, Map<String, Object> info) {
        ItemVO item = ItemVO.create(context.getCacheId());
        item.data = data;
        item.extraInfo = info == null ? new HashMap<String, Object>() : new HashMap<>(info);
        item.updateTime = System.currentTimeMillis();
        item.option = context.option;
        saveItem(item);
        ICacheAdapter disk = diskCaches.get(DEFAULT_DISK);
        if (context.option.enableDiskCache && disk != null) {
            disk.setCache(item);
        }
        CopyOnWriteArraySet<ICacheListener> listeners = cacheListeners.get(context.keyId);
        if (listeners != null) {
            for (ICacheListener listener : listeners) {
                listener.onCache(context.keyId, wrapResult(copyOf(data, context.option), item.extraInfo));
            }
        }
    }

    /**
     * The cached result, or null when there is none or it expired; an expired item is dropped
     * unless allowExpired.
     */
    public HashMap<String, Object> getData(PerfContext context, boolean allowExpired) {
        String id = context.getCacheId();
        ItemVO item = getItem(id);
        Option option = context.option;
        ICacheAdapter disk = diskCaches.get(DEFAULT_DISK);
        if (item == null && option.enableDiskCache && disk != null) {
            item = disk.getCache(ItemVO.create(id));
            if (item != null) {
                saveItem(item);
            }
        }
        if (item == null || item.data == null) {
            return null;
        }
        long age = System.currentTimeMillis() - item.updateTime;
        boolean valid = age <= option.memoryCacheExpiredTime
                || (option.enableDiskCache && age <= option.diskCacheExpiredTime);
        if (!valid && !allowExpired) {
            cleanCache(context);
            return null;
        }
        HashMap<String, Object> result = wrapResult(copyOf(item.data, option), item.extraInfo);
        result.put("cacheTime", String.valueOf(item.updateTime));
        return result;
    }

    public void cleanCache(PerfContext context) {
        String id = context.getCacheId();
        memory.remove(id, ItemVO.create(id).type);
        ICacheAdapter disk = diskCaches.get(DEFAULT_DISK);
        if (disk != null) {
            disk.removeCache(id);
        }
    }

    public void registerCacheListener(String cacheKey, ICacheListener listener) {
        CopyOnWriteArraySet<ICacheListener> listeners = cacheListeners.get(cacheKey);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
            cacheListeners.put(cacheKey, listeners);
        }
        listeners.add(listener);
    }

    public void unRegisterCacheListener(ICacheListener listener) {
        for (CopyOnWriteArraySet<ICacheListener> listeners : cacheListeners.values()) {
            listeners.remove(listener);
        }
    }

    /** Halves the memory cache and trims the disk stores. */
    public void onLowMemory() {
        memory.onLowMemory();
        for (ICacheAdapter disk : diskCaches.values()) {
            disk.trimCache();
        }
    }

    /** Empties memory and every disk store. */
    public void clear() {
        memory.removeAll();
        for (ICacheAdapter disk : diskCaches.values()) {
            disk.removeAllCache();
        }
    }

    /** With deepCopy, JSON data is handed out as a copy so callers cannot change the cache. */
    private static Object copyOf(Object data, Option option) {
        if (!option.deepCopy) {
            return data;
        }
        if (data instanceof JSONObject) {
            return JSON.parseObject(((JSONObject) data).toJSONString());
        }
        if (data instanceof JSONArray) {
            return JSON.parseArray(((JSONArray) data).toJSONString());
        }
        return data;
    }
}
