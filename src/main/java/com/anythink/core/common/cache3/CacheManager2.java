/*
 * Tracks whether cached resource files are present and complete, and trims the on-disk cache when
 * it grows past a configured limit. One shared instance keeps an in-memory map from key to stored
 * count in front of the resource store. Reads fill that map from the store only after checking the
 * file on disk. Writes update the map at once and reach the store on a background task. Eviction
 * also runs in the background, removing files, map entries, store records and downloaders.
 */
package com.anythink.core.common.cache3;

import android.text.TextUtils;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.db.DirectoryHelper;
import com.anythink.core.common.db.ResourceStore;
import com.anythink.core.common.res.cache.VideoDownloaderManager;
import com.anythink.core.common.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager2 {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CacheManager2 instance;
    /**
     * Set while a trim task runs, so any trimCache call made in the meantime returns without
     * scheduling another pass.
     */
    private volatile boolean cleaning = false;
    /**
     * This default is overwritten in the constructor by the configured limit.
     */
    private long maxSize = 200 * 1024 * 1024L; // 200M
    /**
     * Only trimCache writes this field, so it stays 0 until the first trim task reads the store.
     */
    private long totalSize = 0;
    ResourceStore resourceStore = ResourceStore.getInstance(DirectoryHelper.getInstance(GlobalConfig2.getInstance().getContext()));

    /**
     * Guarded by this instance's lock, which also covers the removal inside trimCache.
     */
    private Map<String, Integer> versionMap = new HashMap<>();

    private CacheManager2() {
        this.maxSize = GlobalConfig2.getInstance().getCacheSizeLimit(4);
    }

    public static CacheManager2 getInstance() {
        if (instance == null) {
            synchronized (CacheManager2.class) {
                if (instance == null) {
                    instance = new CacheManager2();
                }
            }
        }
        return instance;
    }


    /**
     * A map hit returns at once without touching the store or the disk. Example: the record says
     * 4096 bytes but the file holds 1000, so the file and the record are deleted in the background
     * and 0 is returned. The map stays unfilled, so the next call checks the store again.
     */
    private synchronized int getCachedCount(String resKey) {
        if (versionMap.containsKey(resKey) && versionMap.get(resKey) != null) {
            return (int) versionMap.get(resKey);
        }
        final CacheEntry cacheEntry = resourceStore.getEntry(resKey);
        if (cacheEntry == null || cacheEntry.getRefCount() <= 0) {
            return 0;
        }

        File file = new File(cacheEntry.getPath());
        if (!file.exists() || file.length() < cacheEntry.getFileSize()) {
            // The file is missing or incomplete: remove it and its record
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(cacheEntry.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Throwable ignored) {
                    }
                    resourceStore.deleteEntry(cacheEntry.getKey());
                }
            }, 0, 2);
            return 0;
        } else {
            versionMap.put(resKey, cacheEntry.getRefCount());
        }
        // The access time is refreshed only on this store path and not on map hits.
        resourceStore.updateAccessTime(resKey);
        return cacheEntry.getRefCount();
    }


    /**
     * Returns the cache entry with the specified key if it exists.
     *
     */
    public final CacheEntry getResourceInfo(String caid) {
        // A null or empty id returns null without querying the store.
        if (TextUtils.isEmpty(caid)) {
            return null;
        }
        return resourceStore.getEntry(caid);
    }


    public final void saveResourceAsync(final String key, final String path, final long accessTime,
            final long fileSize, final int refCount) {
        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                resourceStore.saveEntry(key, path, accessTime, fileSize, refCount);
            }
        }, 0, 13);
    }

    /**
     * @param save save resource to local cache.
     */
    public final synchronized void putResource(String key, String path, long accessTime,
            long fileSize, int refCount, boolean save) {
        // The map is updated even when save is false, so isCompleted sees the count, but nothing
        // is written to the store.
        versionMap.put(key, refCount);
        if (save) {
            saveResourceAsync(key, path, accessTime, fileSize, refCount);
        }
    }


    /**
     * Example: a stored count of 3 with planVersion 2 gives true. With no record the count is 0,
     * so planVersion 1 gives false and planVersion 0 gives true.
     */
    public final synchronized boolean isCompleted(String resKey, int planVersion) {
        return getCachedCount(resKey) >= planVersion;
    }

    public final void trimCache() {
        if (cleaning) {
            return;
        }
        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    cleaning = true;
                    List<CacheEntry> expiredKeys = new ArrayList<>();
                    totalSize = resourceStore.getTotalSize();
                    if (totalSize < maxSize) {
                    } else if (totalSize == maxSize) {
                    } else {
                    }
                    // Every evictable entry the store returns is removed, and the size is not
                    // checked again between deletions.
                    if (totalSize > maxSize) {
                        List<CacheEntry> dbExpiredKeys = resourceStore.getEvictableEntries();
                        int lastVersionPos = dbExpiredKeys.size();
                        for (CacheEntry cacheEntry : dbExpiredKeys) {
                            try {
                                //Delete resource
                                File file = new File(cacheEntry.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Throwable e) {
                            }
                            // This block has its own catch, so one failing entry does not stop the
                            // loop.
                            try {
                                if (!TextUtils.isEmpty(cacheEntry.getKey())) {
                                    final String key = cacheEntry.getKey();
                                    synchronized (CacheManager2.this) {
                                        versionMap.remove(key);
                                    }
                                    resourceStore.deleteEntry(key);
                                    //Clear downloader when trim cache.
                                    VideoDownloaderManager.getInstance().removeDownloader(key);
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                // Reached even after an error, because the outer catch swallows it, so later trims
                // are not blocked.
                cleaning = false;
            }
        }, 0, 13);
    }

    public final long getMaxSize() {
        return maxSize;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * The limit read here is used on the next trim pass.
     */
    public final void refreshMaxSize() {
        this.maxSize = GlobalConfig2.getInstance().getCacheSizeLimit(4);
    }
}
