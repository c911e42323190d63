// Stand-in for cn.evvitra.ad.inland.base.BitmapLruCache of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class BitmapLruCache {
    public BitmapLruCache(int p0) { }
}
