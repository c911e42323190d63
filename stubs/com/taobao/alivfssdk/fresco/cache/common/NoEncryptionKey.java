// Stand-in for the file cache SDK (com.taobao.alivfssdk.fresco.cache.common): a key whose text is used as the file name as it is, not hashed.
package com.taobao.alivfssdk.fresco.cache.common;

public class NoEncryptionKey implements CacheKey {
}
