/*
 * Owns the shared cache directory for downloaded short videos and prunes it. The directory path is
 * computed once in static initialisers, which also create the folder if needed. The player reads
 * cacheDirPath both to find cached files and as the download target. trimCache is called before
 * each new download but only scans occasionally.
 */
package com.taobao.trip.multimedia.oss;

import android.content.Context;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

public class VideoFileManager {
    /**
     * Counts trimCache calls since the last scan; the count is shared by every caller.
     */
    private static int callCount = 0;
    public static final String cacheSubDir;
    public static String cacheDirPath;
    static {
        cacheSubDir = StringPairBuilder.appendPair(new StringBuilder(), File.separator, "shortvideo");
    }

    //视频下载缓存上限（字节）
    public static long maxCacheSize = 184934400L;

    static {
        cacheDirPath = INITCACHEDIR();
    }

    private static String INITCACHEDIR() {
        Context context = AppUtils.getAppContext();
        String path = "";
        try {
            if (EnvironUtils.isExternalStorageMounted()) {
                // External cache is preferred when that storage is mounted. The trailing separator
                // lets callers append a file name directly.
                path = context.getExternalCacheDir().getAbsolutePath() + cacheSubDir + File.separator;
            } else {
                path = context.getCacheDir().getAbsolutePath() + cacheSubDir + File.separator;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            // Any failure, such as a missing cache dir, is logged and absorbed here so class
            // initialisation does not throw.
            UniApi.getLogger().w("VideoFileManager", e);
            path = "";
        }
        return path;

    }

    //每调用 30 次检查一次缓存，超过上限时删除最旧的文件（最多 50 个）
    public static void trimCache() {
        callCount++;
        // Calls 1 to 30 return at once, and the 31st scans and resets the counter, so one scan
        // happens every 31 calls.
        if (callCount <= 30) {
            return;
        }
        callCount = 0;
        long total = 0;
        File file = new File(cacheDirPath);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        List<File> clear = new ArrayList<File>();
        // Only plain files count toward the total and are candidates for deletion; subdirectories
        // are ignored.
        for (File f : files) {
            if (!f.isDirectory()) {
                clear.add(f);
                total += f.length();
            }
        }

        UniApi.getLogger().d("FileSize", "total size is:" + total);
        if (total > maxCacheSize) {
            // At most 50 files go per scan, however much size remains. For example, with 120 files
            // over the limit, the 50 oldest are deleted.
            int count = clear.size() > 50 ? 50 : clear.size();
            // Ascending by modification time, so index 0 is the oldest file.
            Collections.sort(clear, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    File file1 = (File) o1;
                    File file2 = (File) o2;
                    if (file1.lastModified() > file2.lastModified()) {
                        return 1;
                    }
                    if (file1.lastModified() < file2.lastModified()) {
                        return -1;
                    }
                    return 0;
                }
            });
            for (int i = 0; i < count; i++) {
                // The exists check skips files removed between listing and deletion.
                if (clear.get(i).exists()) {
                    UniApi.getLogger().d("FileSize",StringBuilderFactory2.newBuilder("clear cache:").append(clear.get(i).getName()).toString());
                    clear.get(i).delete();

                }
            }
        }
    }
}
