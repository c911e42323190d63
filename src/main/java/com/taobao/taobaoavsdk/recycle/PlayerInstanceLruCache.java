/*
 * Bounds recyclers by count, since every entry weighs 1, and routes misses to
 * PlayerInstanceManager.createRecycler and every removal or eviction to
 * PlayerInstanceManager.releaseEvicted, casting the key to String and the old value to
 * MediaPlayerRecycler.
 */
package com.taobao.taobaoavsdk.recycle;

import android.util.LruCache;

class PlayerInstanceLruCache extends LruCache {

    public PlayerInstanceLruCache(int maxSize) {
        super(maxSize);


    }

    @Override
    protected Object create(final Object key) {
        return PlayerInstanceManager.getInstance().createRecycler((String) key);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return 1;
    }

    @Override
    protected void entryRemoved(boolean evicted, final Object key, final Object oldValue, final Object newValue) {
        PlayerInstanceManager.getInstance().releaseEvicted((String) key, (MediaPlayerRecycler) oldValue);
    }

}
