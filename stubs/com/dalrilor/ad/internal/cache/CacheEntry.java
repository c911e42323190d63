// Stand-in for com.dalrilor.ad.internal.cache.CacheEntry of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.cache;

public class CacheEntry {
    public java.lang.String getKey() { return null; }
    public java.lang.String getRequestId() { return null; }
    public <R> R getExpireTime() { return null; }
    public <R> R getCreateTime() { return null; }
    public <R> R setCreateTime(long p0) { return null; }
    public <R> R setExpireTime(long p0) { return null; }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public <R> R setKey(java.lang.String p0) { return null; }
}
