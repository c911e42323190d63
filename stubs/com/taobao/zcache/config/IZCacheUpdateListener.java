// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.config): told how many packages the first update brought.
package com.taobao.zcache.config;

public interface IZCacheUpdateListener {
    void firstUpdateCount(int count);
}
