package mivevan.android.mtop.prefetch;

import android.content.Context;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.cache.common.KeyTransformer;
import mivevan.android.cache.disk.FileCache;
import mivevan.android.cache.utils.CacheUtil;

import java.io.File;

/**
 * The disk cache of prefetched mtop responses, one for the app, in the "mtop_prefetch" folder of
 * the cache dir. A new app version starts it empty.
 */
class MtopFileCache {
    private static FileCache instance;

    static synchronized FileCache getInstance(Context context, KeyTransformer keyTransformer) {
        if (instance == null) {
            File dir = new File(CacheUtil.getCacheDirPath(context), "mtop_prefetch");
            instance = new FileCache(dir, VersionUtils.getVersionCode(context), 1, CacheUtil.getCacheSize(dir), keyTransformer);
        }
        return instance;
    }
}
