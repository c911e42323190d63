package com.anythink.core.common.strategy.api;

import com.anythink.core.common.model.CacheEntry;
import com.anythink.core.common.model.LoadParams;

/**
 * 缓存管理接口，负责对缓存的查询、删除与更新。
 */
public interface CacheStore extends Manageable {

    /**
     * 获取缓存条目。
     *
     * @param key 缓存 Key
     * @return 返回缓存条目，若不存在则返回 null
     */
    CacheEntry getEntry(String key);

    /**
     * 移除指定缓存条目。
     *
     * @param key 缓存 Key
     */
    void removeEntry(String key);

    /**
     * 处理加载结果，更新记录与缓存。
     *
     * @param loadParams 加载实体
     */
    void handleResult(LoadParams loadParams);

    default void clear() {}
}
