// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.config): only the members the app calls; no service behind it.
package com.taobao.zcache.config;

public class ZCacheAdapterManager {
    public static ZCacheAdapterManager getInstance() {
        return sInstance;
    }
    public Object getUpdateListener() {
        return null;
    }

    private static final ZCacheAdapterManager sInstance = new ZCacheAdapterManager();
}
