/*
 * Picks the cache source by connectivity: with no network it loads an item from the file cache,
 * and when connected it takes the in-memory item. It has no key and its prefetch always returns
 * false, so it only reads what other code has stored.
 */
package mivevan.android.mtop.prefetch;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class OffLinePrefetchPolicy implements PrefetchPolicy {

    @Override
    public CacheItem getCacheItem() {
        if (!EnvironUtils.isNetworkConnected(null)) {
            CacheItem item = PrefetchManager.getInstance().loadFileCacheItem(null);
            if (item != null) {
                return item;
            }
        }else {
            CacheItem item = PrefetchManager.getInstance().getMemoryCacheItem(null);
            if (item != null) {
                long timestamp = item.getTimestamp();
                if(System.currentTimeMillis() - timestamp >= 0L){
                    return item;
                }
            }
        }
        return null;
    }


    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean prefetch(MTopNetTaskMessage messages) {
        return false;
    }

    public static class Builder{

        public Builder() {
            new OffLinePrefetchPolicy();
        }
    }

}
