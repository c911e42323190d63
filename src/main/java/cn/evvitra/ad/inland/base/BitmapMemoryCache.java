/*
 * Holds a process-wide LRU cache of bitmaps keyed by the MD5 of their URL, sized to an eighth of
 * the VM's maximum heap expressed in kilobytes.
 */
package cn.evvitra.ad.inland.base;

import android.graphics.Bitmap;
import android.util.LruCache;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.base.util.md5.MD5Utils;

public final class BitmapMemoryCache {

    // 共享实例，由调用方在首次使用时创建
    public static BitmapMemoryCache instance = null;

    //内存缓存
    public BitmapLruCache cache;

    public BitmapMemoryCache(){
        try {
            // 获取应用程序最大可用内存
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 设置缓存大小为可用内存的1/8
            int cacheSize = maxMemory / 8;
            cache = new BitmapLruCache(cacheSize);
        } catch (Throwable t) {
            if (LogEvvitra.isSdkOpenLog) {
                LogUtil2.logError("HttpUrlBitmapCache:", t);
            }
        }
    }

    // 取出缓存
    public final Bitmap getBitmap(String url) {
        try {
            // Callers pass the plain URL, and entries must have been stored under the same MD5 key
            // or lookups miss. Returns null on a miss, a null cache or any error.
            String key = MD5Utils.getMD5Code(url);
            LruCache lruCache = cache;
            if (lruCache != null) {
                return (Bitmap) lruCache.get(key);
            }
        } catch (Throwable t) {
            if (LogEvvitra.isSdkOpenLog) {
                LogUtil2.logError("getBitmap:", t);
            }
        }
        return null;
    }
}
