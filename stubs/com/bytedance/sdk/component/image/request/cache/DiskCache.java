// Stand-in for com.bytedance.sdk.component.image.request.cache.DiskCache of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image.request.cache;

public class DiskCache extends com.bytedance.sdk.component.image.CacheRecord {
    public DiskCache(int p0, long p1, java.io.File p2) { }
}
