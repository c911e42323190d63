/*
 * Keeps a bounded, least-recently-used set of regular-player recyclers keyed by string and created
 * on demand through MediaPlayerLruCache. The cache's create hook receives only the key, so acquire
 * and reuse pass a listener or recycler to createRecycler through the static pending fields.
 * releaseEvicted runs for every entry that leaves the cache and releases its listener, saving
 * playback state first on a plain eviction. setCacheSize lets MemoryManager shrink the cache,
 * which evicts the least recently used entries, and getPlayerLimit gives the size to restore.
 */
package com.taobao.taobaoavsdk.recycle;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.taobaoavsdk.util.AndroidUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MediaPlayerManager {

    private static MediaPlayerManager instance;

    private static MediaPlayerLruCache cache;

    private static MediaPlayerRecycler.OnRecycleListener pendingListener;

    private static MediaPlayerRecycler pendingRecycler;

    /**
     * Configured size from construction; setCacheSize leaves it unchanged, so it stays the size
     * MemoryManager restores to.
     */
    private static volatile int playerLimit;

    /**
     * Current capacity, kept equal to the cache's max size by setCacheSize.
     */
    private static volatile int cacheSize;

    /**
     * If reading or parsing throws, or the value is outside 1..4, the size falls back to 4.
     */
    private MediaPlayerManager() {
        int defaultSize = 4;
        int size = defaultSize;
        try {
            size = AndroidUtils.s(OrangeConfig.d().a("DWInteractive","maxPlayerNums","4"));
        } catch (Throwable t) {
        }
        if (size > 4 || size < 1) {
            size = defaultSize;
        }
        cacheSize = size;
        playerLimit = cacheSize;
    }

    public synchronized static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
            // Built after the constructor so the cache uses the configured cacheSize.
            cache = new MediaPlayerLruCache(cacheSize);
        }
        return instance;
    }

    MediaPlayerRecycler createRecycler(final String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Stashed by reuse on a miss: the saved listeners and playback state move to a new
        // recycler under the same key, and the stash is cleared.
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
        // Stashed by acquire on a miss; the new list starts with that listener, or with null if
        // nothing was stashed.
        MediaPlayerRecycler recycler = new MediaPlayerRecycler(key, pendingListener);
        pendingListener = null;
        return recycler;
    }

    void releaseEvicted(final String key, final MediaPlayerRecycler recycler) {
        if (!TextUtils.isEmpty(key)) {
            if (recycler != null && recycler.listeners != null) {
                // Non-null only when removeListener stashed the last listener of the entry it
                // removes; that listener is released and nothing is saved.
                if (pendingListener != null) {
                    pendingListener.release(true);
                    pendingListener = null;
                } else if (recycler.listeners.size() > 0 && recycler.player != null) {
                    // On a plain eviction the front listener is the active one; its position and
                    // destroy state are recorded and restorable is set before release, for a later
                    // reuse to copy.
                    MediaPlayerRecycler.OnRecycleListener onRecycleListener = recycler.listeners.get(0);
                    if(onRecycleListener!=null) {
                        recycler.position = onRecycleListener.getCurrentPosition();
                        recycler.lastState = recycler.state;
                        recycler.restorable = true;
                        recycler.state = onRecycleListener.getDestoryState();
                        onRecycleListener.release(true);
                    }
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
                cache = new MediaPlayerLruCache(cacheSize);
            }
            // The snapshot scan tests for the key without cache.get, which would create an entry
            // on a miss.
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
                    // The listener moves to the front with no duplicate.
                    recycler.listeners.add(0, listener);
                    return recycler;
                }
            }
            // cache.get now creates the recycler from this listener; inserting it may evict the
            // least recently used entry.
            pendingListener = listener;
            return (MediaPlayerRecycler) cache.get(key);
        }
        return null;
    }

    public MediaPlayerRecycler reuse(MediaPlayerRecycler recycler) {
        if (recycler != null && (!TextUtils.isEmpty(recycler.key))) {
            if (cache == null) {
                cache = new MediaPlayerLruCache(cacheSize);
            }
            Map<String, MediaPlayerRecycler> cacheMap = cache.snapshot();
            Set<String> keys = cacheMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (recycler.key.equals(name)) {
                    // An already cached recycler is returned as is, and the argument's saved state
                    // is dropped.
                    return (MediaPlayerRecycler) cache.get(name);
                }
            }
            pendingRecycler = recycler;
            // Returns the new copy, not the argument; a null or empty key returns the argument.
            recycler = (MediaPlayerRecycler) cache.get(recycler.key);
        }
        return recycler;
    }

    public int getPlayerLimit(){
        return playerLimit;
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
                        // Touching playing entries makes them most recently used, so trims and
                        // evictions drop idle players first.
                        cache.get(recycler.key);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setCacheSize(int size){
        // Example: MemoryManager trims 4 to 2, and resize evicts the two least recently used
        // recyclers through releaseEvicted; LruCache.resize rejects sizes of 0 or less.
        if(cacheSize != size) {
            cacheSize = size;
            cache.resize(size);
        }
    }

    public boolean hasFreeSlot() {
        return cache != null && cache.size() < cacheSize;
    }

    public int getCachedCount() {
        if (cache == null) {
            cache = new MediaPlayerLruCache(cacheSize);
        }
        return cache.snapshot().size();
    }
}
