// Stand-in for the file cache SDK (com.taobao.alivfssdk.fresco.cache.common): the key of a cached entry; its text names the entry.
package com.taobao.alivfssdk.fresco.cache.common;

public interface CacheKey {
}
