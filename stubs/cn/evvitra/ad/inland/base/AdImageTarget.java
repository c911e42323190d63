// Stand-in for cn.evvitra.ad.inland.base.AdImageTarget of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class AdImageTarget {
    /** The ad image to show. */
    public static class ImageBean {
        public java.lang.String imageUrl;
        public java.lang.String getImageUrl() { return imageUrl; }
    }
    /** The view the image goes into. */
    public static class Owner {
        public java.lang.ref.WeakReference<android.content.Context> contextRef;
        public android.widget.FrameLayout container;
    }
    public ImageBean bean;
    public Owner owner;
    public static android.graphics.Bitmap blurBitmap(android.graphics.Bitmap p0, android.content.Context p1) { return null; }
}
