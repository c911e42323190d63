// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.config): only the members the app calls; no service behind it.
package com.taobao.zcache.config;

public class ZCacheAdapterManager {
    public static ZCacheAdapterManager getInstance() {
        return sInstance;
    }
    /** No listener is set by the app, so there is none. */
    public IZCacheUpdateListener getUpdateListener() {
        return null;
    }

    private static final ZCacheAdapterManager sInstance = new ZCacheAdapterManager();
}
