// Stand-in for com.anythink.core.common.res.ImageLoader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class ImageLoader {
    public interface ImageCallback {
        default void onSuccess(java.lang.String p0, android.graphics.Bitmap p1) {}
        default void onFail(java.lang.String p0, java.lang.String p1) {}
    }
    private static com.anythink.core.common.res.ImageLoader getInstanceInstance;
    public static synchronized com.anythink.core.common.res.ImageLoader getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.res.ImageLoader(); return getInstanceInstance; }
    public <R> R load(com.anythink.core.common.res.ResourceRequest p0, int p1, int p2, com.anythink.core.common.res.ImageLoader.ImageCallback p3) { return null; }
}
