/*
 * Static helpers for a disk and memory cache: reading a whole character stream, closing resources,
 * deleting a directory's contents, choosing a cache directory and sizing the disk and memory
 * caches. Each checked method first reads the shared static hook $surgeonFlag. When InstrumentAPI
 * reports support for that method's key, the method returns the hook's result instead of running
 * its own body. getCacheDirPath and getCacheSize forward to the checked methods, so the hook
 * applies to them too. No other state is shared, and no call order is required.
 */
package mivevan.android.cache.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import app.util.FileConcat;

public final class CacheUtil {
    /**
     * Static hook read at the top of each checked method; while InstrumentAPI does not report
     * support for a key, the method runs its own code.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 描述：读取缓存Reader.
     *
     * @param reader the reader
     * @return the string
     * @throws IOException
     */
    public static String readToString(Reader reader) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{reader});
        }
        // The reader is consumed to its end and then closed in the finally block, even when a read
        // throws, so callers must not use it afterwards.
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            // A read may return fewer than 1024 chars, and only the first count are copied. For
            // example, a 2500-char stream might arrive as 1024, 1024 and 452 before -1 ends the
            // loop.
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * 描述：关闭继承于 Closeable 的类.
     *
     * @param closeable the closeable
     */
    public static void closeQuietly(Closeable closeable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{closeable});
            return;
        }
        // A null argument is a no-op.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
                UniApi.getLogger().w("", ignored);
            }
        }
    }

    /**
     * 描述：递归删除文件夹.
     *
     * @param dir the dir
     * @throws IOException
     */
    public static void deleteRecursively(File dir) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{dir});
            return;
        }
        // listFiles returns null when dir is not a directory or cannot be read, and that is
        // reported as an IOException rather than treated as an empty directory.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(FileConcat.concatFile("not a readable directory: ", dir));
        }

        for (File file : files) {
            // A subdirectory is emptied first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            // The first failed delete stops the walk and leaves the remaining entries in place;
            // dir itself is never deleted, only its contents.
            if (!file.delete()) {
                throw new IOException(FileConcat.concatFile("failed to delete file: ", file));
            }
        }
    }


    /**
     * 描述：获取缓存目录路径，外部缓存目录不可用时使用内部缓存目录.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getDiskCacheDir(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        // A null context falls back to the application-wide context from StaticContext.
        if (context == null) {
            context = StaticContext.getContext();
        }
        String cachePath = null;
        // External storage is tried when it is mounted or is built-in (not removable).
        // getExternalCacheDir can still return null, and then the internal cache directory is
        // used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null)
                cachePath = externalCacheDir.getPath();
            else
                cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 描述：获取缓存磁盘大小.
     *
     * @param diskCacheDir the disk cache dir
     * @return the disk cache size
     */
    public static long getDiskCacheSize(File diskCacheDir) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{diskCacheDir});
        }

        // 1/50 of the volume, capped at 50 MB by default
        long diskCacheSize = 1024 * 1024 * 5;
        // Defaults kept when StatFs fails: a 5 MB size and a 50 MB ceiling.
        long maxDiskCacheSize = 1024 * 1024 * 50;

        try {
            final StatFs stats = new StatFs(diskCacheDir.getAbsolutePath());
            // The cast to long before multiplying keeps the byte count of volumes above 2 GB from
            // overflowing int. For a 32 GB volume, 34,359,738,368 / 50 gives about 655 MB, later
            // cut to 50 MB on an sdcard path or 15 MB elsewhere. A 128 MB volume gives about 2.6
            // MB, later raised to 5 MB.
            diskCacheSize = ((long) stats.getBlockCount() * stats.getBlockSize()) / 50;

            // Outside the sdcard the cache is capped at 15 MB
            if (!diskCacheDir.getAbsolutePath().contains("sdcard")) {
                // The ceiling depends only on whether the absolute path text contains "sdcard".
                maxDiskCacheSize = 1024 * 1024 * 15;
            }

        } catch (final IllegalArgumentException ignored) {
            // If StatFs rejects the path, the 5 MB default and 50 MB ceiling are kept, so the
            // result is 5 MB.
            UniApi.getLogger().w("", ignored);
        }

        // Bound inside min of 5 MB and the max cache size
        diskCacheSize = Math.max(Math.min(diskCacheSize, maxDiskCacheSize), 1024 * 1024 * 5);
        // After the clamp above, the result lies between 5 MB and the ceiling, which is 15 MB or
        // 50 MB.
        return diskCacheSize;
    }


    /**
     * 描述：获取缓存内存大小.
     *
     * @return the memory cache size
     */
    public static int getMemoryCacheSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{context});
        }
        // Target 1/7 of the available RAM on the device.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The large-heap manifest flag decides which memory class is read.
        boolean hasLargeMemoryHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // The memory class is the per-application heap limit in megabytes reported by
        // ActivityManager, not the total device RAM.
        int memClass = hasLargeMemoryHeap ? am.getLargeMemoryClass() : am.getMemoryClass();

        // This is computed in int: a 256 MB class gives 268,435,456 / 7 = 38,347,922 bytes, and a
        // class of 2048 MB or more would overflow the product.
        return (1024 * 1024 * memClass) / 7;
    }

    /* Define the constructor as private to prevent instantiation.*/
    private CacheUtil() {
    }

    /**
     * Forwards to getDiskCacheDir, so the null-context fallback and the hook check behave the
     * same.
     */
    public static String getCacheDirPath(Context context) {
        return getDiskCacheDir(context);
    }

    /**
     * Forwards to getDiskCacheSize with the same 5 MB floor and path-dependent ceiling.
     */
    public static long getCacheSize(File diskCacheDir) {
        return getDiskCacheSize(diskCacheDir);
    }
}
