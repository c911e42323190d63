// Stand-in for the item-detail SDK (com.taobao.android.detail.core.performance.preload): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.performance.preload;

public class PreloadTaskLoader {
    public static PreloadTaskLoader getInstance() {
        return sInstance;
    }
    public DetailPreloadBucket getBucket(Object p0) {
        return null;
    }

    private static final PreloadTaskLoader sInstance = new PreloadTaskLoader();
}
