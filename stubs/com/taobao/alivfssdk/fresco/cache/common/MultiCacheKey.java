// Stand-in for the file cache SDK (com.taobao.alivfssdk.fresco.cache.common): a key made of several keys.
package com.taobao.alivfssdk.fresco.cache.common;

public class MultiCacheKey implements CacheKey {
}
