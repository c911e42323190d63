/*
 * Holds MTOP response bytes in a memory LRU counted in KB and in files named by the MD5 of the key
 * under root/dirKey. getBytes tries memory first and falls back to the DiskManager built from this
 * manager; putBytes fills both, put fills only memory. configure switches the directory,
 * per-directory file count and lifetime for later calls, so entries written under one dirKey are
 * not found after switching to another. Files begin with ITEM_HEADER and two 8-byte times, which
 * evictExpired reads to drop dead entries.
 */
package mivevan.android.fusion.mtop.cache;

import android.util.LruCache;

import mivevan.android.common.utils.SignWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The offline cache of MTOP responses: a memory LRU, and files under the root directory in a
 * sub-directory per configured key. configure sets the directory, how many entries it keeps
 * (the level) and how long new entries live (seconds; -1 for ever).
 */
public class ZenvelixCacheManager {

    /**
     * Changing these bytes makes parseTimestamp return -1 for every existing file, so the next
     * evictExpired deletes them all.
     */
    static final byte[] ITEM_HEADER = {'Z', 'V', 'C', '1'};

    private static final String DEFAULT_DIR = "default";

    private final File root;
    /**
     * Compared with the summed length of files one level below root.
     */
    private final long maxDiskBytes;
    private final LruCache<String, byte[]> memory;
    private final DiskManager disk = new DiskManager(this);

    private volatile File currentDir;
    private volatile int level = 10;
    private volatile int expireSeconds;

    /** memSize in KB, diskSize in bytes. */
    public ZenvelixCacheManager(File root, int memSize, int expire, int diskSize) {
        this.root = root;
        this.maxDiskBytes = diskSize;
        this.expireSeconds = expire;
        // The capacity is in KB because sizeOf counts KB; Math.max keeps a zero or negative
        // memSize from reaching LruCache, which rejects a max size of 0 or less.
        this.memory = new LruCache<String, byte[]>(Math.max(memSize, 1)) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // Integer division with a floor of 1: a 300-byte value counts 1, a 5000-byte value
                // counts 4.
                return Math.max(value.length / 1024, 1);
            }
        };
        this.currentDir = new File(root, DEFAULT_DIR);
    }

    public void configure(int level, int expire, String dirKey) {
        this.level = level;
        this.expireSeconds = expire;
        // A null dirKey falls back to the same "default" directory the constructor uses.
        this.currentDir = new File(root, dirKey == null ? DEFAULT_DIR : dirKey);
    }

    byte[] getItemHeader() {
        return ITEM_HEADER;
    }

    /**
     * Only builds the path, which may not exist; hashing means any key text is a valid file name.
     */
    File getCacheFile(String key) {
        return new File(currentDir, SignWorker.md5(key));
    }

    File getWritableFile(String key) {
        File dir = currentDir;
        // A failed mkdirs is only reported; the returned path may then sit in a missing directory.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            TrackCacheUtils.trackError("ZenvelixCacheManager", "can't make dirs in " + dir.getAbsolutePath());
        }
        return new File(dir, SignWorker.md5(key));
    }

    /** Keeps at most level entries in the file's directory and the whole cache under its size, dropping the oldest. */
    void onFileWritten(File file) {
        File dir = file.getParentFile();
        if (dir != null && level > 0) {
            // With level 10 and 12 files, the two oldest go; a level of 0 or less skips this trim.
            deleteOldest(dir.listFiles(), level);
        }
        long total = 0;
        // Counts every sub-directory, not just the current one; a plain file in root adds nothing
        // because its listFiles is null.
        File[] dirs = root.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                File[] files = d.listFiles();
                if (files != null) {
                    for (File f : files) {
                        total += f.length();
                    }
                }
            }
        }
        if (total > maxDiskBytes && dir != null) {
            // Over the limit, only the written directory is cut further, to half the level but at
            // least 1: level 10 keeps 5, level 1 keeps 1.
            deleteOldest(dir.listFiles(), Math.max(1, level / 2));
        }
    }

    private static void deleteOldest(File[] files, int keep) {
        if (files == null || files.length <= keep) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, so every index from keep onward is an older file to delete.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = keep; i < files.length; i++) {
            if (!files[i].delete()) {
                TrackCacheUtils.trackError("ZenvelixCacheManager", "can't delete " + files[i].getName());
            }
        }
    }

    void removeCache(String key) {
        // Memory is cleared for the key, but only the current directory's file is deleted; a copy
        // under another dirKey stays.
        memory.remove(key);
        File file = getCacheFile(key);
        if (file.exists() && !file.delete()) {
            TrackCacheUtils.trackError("ZenvelixCacheManager", "can't delete " + file.getName());
        }
    }

    /** From memory, else from the current directory; null when missing or expired. */
    public byte[] getBytes(String key) {
        // A memory hit is returned with no age check; only the disk path is subject to expiry.
        byte[] value = memory.get(key);
        return value != null ? value : disk.read(key);
    }

    public String getString(String key) {
        byte[] value = getBytes(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** When the entry last read from disk was written. */
    public long getCacheTime() {
        return disk.getTimestamp();
    }

    public void putBytes(String key, byte[] value) {
        if (key == null || value == null) {
            return;
        }
        memory.put(key, value);
        // Seconds become ms in long arithmetic: 60 gives 60000; 0 or less gives -1, which
        // parseTimestamp treats as never expiring.
        disk.write(key, value, expireSeconds > 0 ? expireSeconds * 1000L : -1);
    }

    public void put(String key, byte[] value) {
        if (key != null && value != null) {
            // Memory only, so the value is lost with the process and never seen by evictExpired.
            memory.put(key, value);
        }
    }

    /** Deletes the expired entries of every directory. */
    public void evictExpired() {
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                byte[] head = readHead(f);
                // A file too short to hold the header and times gives a null head and is kept; a
                // wrong header or a passed lifetime gives -1 and is deleted.
                if (head != null && ZenvelixCacheUtils.parseTimestamp(head) == -1 && !f.delete()) {
                    TrackCacheUtils.trackError("ZenvelixCacheManager", "can't delete " + f.getName());
                }
            }
        }
    }

    private static byte[] readHead(File file) {
        // Header plus the written time and the lifetime, 8 bytes each: 20 bytes.
        byte[] head = new byte[ITEM_HEADER.length + 16];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == head.length ? head : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void clearAll() {
        memory.evictAll();
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            // Delete results are ignored here; a plain file directly in root is also removed by
            // this call.
            dir.delete();
        }
    }
}
