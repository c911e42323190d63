// Stand-in for cn.evvitra.ad.inland.base.BitmapLruCache of the ad aggregation SDK (not served): an LruCache of bitmaps sized in kilobytes.
package cn.evvitra.ad.inland.base;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxSizeKb) { super(maxSizeKb); }

    @Override
    protected int sizeOf(String key, Bitmap value) { return value.getByteCount() / 1024; }
}
