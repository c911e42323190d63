// Stand-in for com.dalrilor.ad.internal.download.ImageLoader of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class ImageLoader {
    public static class ImageCallback {
        public void onSuccess(android.graphics.Bitmap p0) {}
        public void onFailure() {}
    }
    private static com.dalrilor.ad.internal.download.ImageLoader getInstanceInstance;
    public static synchronized com.dalrilor.ad.internal.download.ImageLoader getInstance(java.lang.Object p0) { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.internal.download.ImageLoader(); return getInstanceInstance; }
    private static com.dalrilor.ad.internal.download.ImageLoader withInstance;
    public static synchronized com.dalrilor.ad.internal.download.ImageLoader with(android.content.Context p0) { if (withInstance == null) withInstance = new com.dalrilor.ad.internal.download.ImageLoader(); return withInstance; }
    public <R> R fetchImage(java.lang.String p0, boolean p1, com.dalrilor.ad.internal.download.ImageLoader.ImageCallback p2) { return null; }
    public class LoadRequest {
        public LoadRequest(java.lang.Object p0) { }
        public void into(android.widget.ImageView p0) { }
    }
}
