package com.zenvelix.android.performance.data;

import com.zenvelix.android.performance.data.vo.BizVO;
import com.zenvelix.android.performancev2.cache.CacheManager;
import com.zenvelix.android.performancev2.data.vo.ItemVO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds what pages preload for their previews: the params parsed per business, and the full data
 * of detail pages (native and web), kept in the kit's cache by item id.
 */
public class ItemDataCenter {
    private final CacheManager cacheManager;
    private final Map<String, BizVO> bizVOMap = new ConcurrentHashMap<>();

    public ItemDataCenter(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public Map<String, BizVO> getBizVOMap() {
        return bizVOMap;
    }

    /** Keeps data as the full data of item id ("type_key"). */
    public void saveItemsFullData(String id, Object data) {
        ItemVO item = itemOf(id);
        item.fullData = data;
        cacheManager.saveItem(item);
    }

    /** Keeps data as the full web data of item id ("url_id"). */
    public void saveItemsFullWebData(String id, Object data) {
        ItemVO item = itemOf(id);
        item.fullWebData = data;
        cacheManager.saveItem(item);
    }

    private ItemVO itemOf(String id) {
        ItemVO item = cacheManager.getItem(id);
        if (item == null) {
            item = ItemVO.create(id);
        }
        item.updateTime = System.currentTimeMillis();
        return item;
    }
}
