// Stand-in for cn.evvitra.ad.inland.base.AdImageTarget of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class AdImageTarget {
    public java.lang.Object bean;
    public java.lang.Object owner;
    public static android.graphics.Bitmap blurBitmap(android.graphics.Bitmap p0, android.content.Context p1) { return null; }
}
