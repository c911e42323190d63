/*
 * Bounds live-player recyclers by count, since every entry weighs 1, and hands misses to
 * MediaLivePlayerManager.createRecycler and every removal or eviction to
 * MediaLivePlayerManager.releaseEvicted.
 */
package com.taobao.taobaoavsdk.recycle;

import android.util.LruCache;

class MediaLivePlayerLruCache extends LruCache {
    public MediaLivePlayerLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected Object create(final Object key) {
        return MediaLivePlayerManager.getInstance().createRecycler((String) key);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return 1;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        MediaLivePlayerManager.getInstance().releaseEvicted((String)key, (MediaPlayerRecycler) oldValue);
    }
}
