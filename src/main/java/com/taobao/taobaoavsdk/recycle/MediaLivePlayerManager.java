/*
 * Keeps a bounded, least-recently-used set of live-player recyclers keyed by string and created on
 * demand through MediaLivePlayerLruCache. The cache's create hook receives only the key. So
 * acquire and reuse stash a listener or recycler in the static pending fields just before
 * cache.get, and createRecycler consumes the stash to seed the new entry. When an entry leaves the
 * cache, releaseEvicted either releases the last removed listener or saves the front listener's
 * position and state before releasing it.
 */
package com.taobao.taobaoavsdk.recycle;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.taobaoavsdk.util.AndroidUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MediaLivePlayerManager {

    private static MediaLivePlayerManager instance;

    private static MediaLivePlayerLruCache cache;

    private static MediaPlayerRecycler.OnRecycleListener pendingListener;

    private static MediaPlayerRecycler pendingRecycler;

    private static int cacheSize;

    private MediaLivePlayerManager() {
        int defaultSize = 4;
        int size = defaultSize;
        try {
            size = AndroidUtils.s(OrangeConfig.d().a("MediaLive", "maxPlayerNums", "2"));
        } catch (Throwable t) {
        }
        // If reading or parsing throws, or the value is outside 1..4, the size falls back to 4.
        if (size > 4 || size <= 0) {
            size = defaultSize;
        }
        cacheSize = size;
    }

    public synchronized static  MediaLivePlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaLivePlayerManager();
            // Sized from cacheSize, so the cache is built only after the constructor has set that
            // field.
            cache = new MediaLivePlayerLruCache(cacheSize);
        }
        return instance;
    }

    MediaPlayerRecycler createRecycler(final String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Stashed by reuse: the new recycler takes over the saved listeners and playback state
        // under the requested key, and the stash is cleared so a later miss cannot copy it again.
        if (pendingRecycler != null) {
            MediaPlayerRecycler recycler = new MediaPlayerRecycler(key);
            recycler.listeners = pendingRecycler.listeners;
            recycler.position = pendingRecycler.position;
            recycler.lastState = pendingRecycler.lastState;
            recycler.restorable = pendingRecycler.restorable;
            recycler.keepAlive = pendingRecycler.keepAlive;
            recycler.playbackRate = pendingRecycler.playbackRate;
            pendingRecycler = null;
            return recycler;
        }
        // Stashed by acquire: the new list starts with that listener, or with null if nothing was
        // stashed.
        MediaPlayerRecycler recycler = new MediaPlayerRecycler(key, pendingListener);
        pendingListener = null;
        return recycler;
    }

    void releaseEvicted(final String key, final MediaPlayerRecycler recycler) {
        if (!TextUtils.isEmpty(key)) {
            if (recycler != null && recycler.listeners != null) {
                // A stash here comes from removeListener, which stashes the last listener before
                // removing its entry; that listener is released and no state is saved.
                if (pendingListener != null) {
                    pendingListener.release(true);
                    pendingListener = null;
                } else if (recycler.listeners.size() > 0 && recycler.player != null) {
                    recycler.position = recycler.listeners.get(0).getCurrentPosition();
                    recycler.lastState = recycler.state;
                    recycler.restorable = true;
                    recycler.state = recycler.listeners.get(0).getDestoryState();
                    recycler.listeners.get(0).release(true);
                }
            }
        }
    }

    public int getCacheSize(){
        return cacheSize;
    }

    public MediaPlayerRecycler acquire(final String key, final MediaPlayerRecycler.OnRecycleListener listener) {
        if (!TextUtils.isEmpty(key)) {
            if (cache == null) {
                cache = new MediaLivePlayerLruCache(cacheSize);
            }
            // Scanning a snapshot finds the key without cache.get, which on a miss would create
            // and insert a recycler.
            Map<String, MediaPlayerRecycler> cacheMap = cache.snapshot();
            Set<String> keys = cacheMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (key.equals(name)) {
                    MediaPlayerRecycler recycler = (MediaPlayerRecycler) cache.get(name);
                    if (recycler.listeners == null) {
                        recycler.listeners = new LinkedList<>();
                    }
                    recycler.listeners.remove(listener);
                    // Removing first keeps the listener in the list only once, at the front where
                    // releaseEvicted and touchPlaying read it.
                    recycler.listeners.add(0, listener);
                    return recycler;
                }
            }
            // On a miss, cache.get calls create, which consumes this listener; inserting the new
            // entry may evict the least recently used one.
            pendingListener = listener;
            return (MediaPlayerRecycler) cache.get(key);
        }
        return null;
    }

    public MediaPlayerRecycler reuse(MediaPlayerRecycler recycler) {
        if (recycler != null && (!TextUtils.isEmpty(recycler.key))) {
            if (cache == null) {
                cache = new MediaLivePlayerLruCache(cacheSize);
            }
            Map<String, MediaPlayerRecycler> cacheMap = cache.snapshot();
            Set<String> keys = cacheMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (recycler.key.equals(name)) {
                    // A cached entry wins: the argument's saved state is not copied.
                    return (MediaPlayerRecycler) cache.get(name);
                }
            }
            pendingRecycler = recycler;
            // Returns the new copy built by createRecycler, not the argument; a null or empty key
            // returns the argument unchanged.
            recycler = (MediaPlayerRecycler) cache.get(recycler.key);
        }
        return recycler;
    }

    public void removeListener(final String key, final MediaPlayerRecycler.OnRecycleListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Uses cache without a null check; getInstance builds it.
        Map<String, MediaPlayerRecycler> cacheMap = cache.snapshot();
        Set<String> keys = cacheMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (key.equals(name)) {
                MediaPlayerRecycler recycler = (MediaPlayerRecycler) cache.get(name);
                if (recycler.listeners != null) {
                    recycler.listeners.remove(listener);
                    if (recycler.listeners.size() == 0) {
                        // Stashed so that releaseEvicted, run by cache.remove, releases this last
                        // listener.
                        pendingListener = listener;
                        cache.remove(key);
                    }
                }
            }
        }
    }

    public void touchPlaying() {
        if (cache == null) {
            return;
        }
        Map<String, MediaPlayerRecycler> cacheMap = cache.snapshot();
        if (cacheMap.isEmpty()) {
            return;
        }
        try {
            Iterator<MediaPlayerRecycler> iterator = cacheMap.values().iterator();
            while (iterator.hasNext()) {
                MediaPlayerRecycler recycler = iterator.next();
                if (recycler.listeners != null && recycler.listeners.size() > 0) {
                    if (recycler.listeners.get(0).isPlaying()) {
                        // Called only to mark this playing entry most recently used, so eviction
                        // picks idle entries first.
                        cache.get(recycler.key);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean hasFreeSlot() {
        // Entries weigh 1, so size() counts recyclers; returns false before the cache is built.
        return cache != null && cache.size() < cacheSize;
    }

    public int getCachedCount() {
        if (cache == null) {
            cache = new MediaLivePlayerLruCache(cacheSize);
        }
        return cache.snapshot().size();
    }

}
