// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.core): only the members the app calls; no service behind it.
package com.taobao.zcache.core;

public interface IZCacheCore {

    public static interface DevCallback {
        void finish(boolean p0, String p1);
    }
}
