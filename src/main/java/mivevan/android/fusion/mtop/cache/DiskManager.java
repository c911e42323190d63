/*
 * Reads and writes single cache entries as files whose location comes from ZenvelixCacheManager.
 * write wraps the bytes with the manager's item header and an expiry through
 * ZenvelixCacheUtils.buildCacheItem. read loads the whole file, takes out the timestamp with
 * parseTimestamp and strips the data back to the content with extractContent. The timestamp of the
 * last successful read is kept in a field for getTimestamp, so callers should read it right after
 * read on the same instance.
 */
package mivevan.android.fusion.mtop.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 磁盘缓存
 */
public class DiskManager {
    private ZenvelixCacheManager manager;
    /**
     * A miss or an expired entry leaves this unchanged, so it can still hold the value from an
     * earlier read.
     */
    private long timestamp;

    public DiskManager(ZenvelixCacheManager manager) {
        this.manager = manager;
    }

    /**
     * 获取缓存的响应
     *
     * @param key 缓存键
     * @return 返回磁盘缓存的东西
     */
    public byte[] read(String key) {
        RandomAccessFile randomAccessFile = null;
        boolean expiredEntry = false;
        try {
            File file = manager.getCacheFile(key);
            if (file != null && file.exists()) {
                randomAccessFile = new RandomAccessFile(file, "r");
                byte[] b = new byte[(int) randomAccessFile.length()];
                randomAccessFile.read(b);
                // read from disk and parse the timestamp
                long expired = ZenvelixCacheUtils.parseTimestamp(b);
                // A parsed value of -1 marks the entry as expired. The flag defers deletion until
                // the finally block has closed the file.
                if (expired == -1) {
                    expiredEntry = true;
                    return null;
                }
                timestamp = expired;
                b = ZenvelixCacheUtils.extractContent(b);
                return b;
            }
        } catch (Throwable e) {
            // Any failure, including a file that cannot be parsed, is tracked, and the method
            // returns null just as for a miss.
            TrackCacheUtils.trackError("DiskManager", e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    TrackCacheUtils.trackError("DiskManager", e.getMessage());
                }
            }
            // 过期的缓存在关闭文件后删除
            if (expiredEntry) {
                remove(key);
            }
        }
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void write(String key, byte[] response, long expire) {
        byte[] zenvelixCacheItem = ZenvelixCacheUtils.buildCacheItem
                (
                        manager.getItemHeader(),
                        response, expire
                );
        //1. get the cache file
        File cacheFile = manager.getWritableFile(key);
        //2. write new cache to disk
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(cacheFile);
            fileOutputStream.write(zenvelixCacheItem);
        } catch (Throwable throwable) {
            TrackCacheUtils.trackEvent("offline_write_back", true);
            TrackCacheUtils.trackError("DiskManager", throwable.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    TrackCacheUtils.trackError("DiskManager", e.getMessage());
                }
            }
            // This runs in finally, so the manager is told about the file even when the write
            // failed.
            manager.onFileWritten(cacheFile);
        }
    }

    /**
     * 删除过期缓存
     *
     * @param key 缓存键
     */
    public void remove(String key) {
        manager.removeCache(key);
    }
}
